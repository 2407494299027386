/*
 * Registry JAXB uses to create instances of this package's classes; each method returns a new,
 * empty object.
 */
package org.dalberia.ws.subject.v1;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public ObjectFactory() {
    }

    public CreatResponse createCreatResponse() {
        return new CreatResponse();
    }

    public CreatRequest createCreatRequest() {
        return new CreatRequest();
    }
}
