/**
 * Places this package's elements, nested ones included, in one qualified namespace.
 */
@XmlSchema(namespace = "http://dalberia.org/ws/subject/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package org.dalberia.ws.subject.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
