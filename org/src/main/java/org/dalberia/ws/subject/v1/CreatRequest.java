/*
 * Binds the "creatRequest" XML root element, which carries a subject and a study reference. JAXB
 * reads and writes the two fields directly, in subject-then-study order.
 */
package org.dalberia.ws.subject.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.dalberia.ws.beans.StudyRefType;
import org.dalberia.ws.beans.SubjectType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "subject",
        "study"
})
@XmlRootElement(name = "creatRequest")
public class CreatRequest {
    // Required only marks the element as mandatory in the schema; without schema validation, a
    // missing element leaves this field null.
    @XmlElement(required = true)
    protected SubjectType subject;
    @XmlElement(required = true)
    protected StudyRefType study;

    public SubjectType getSubject() {
        return subject;
    }

    public void setSubject(SubjectType value) {
        this.subject = value;
    }

    public StudyRefType getStudy() {
        return study;
    }

    public void setStudy(StudyRefType value) {
        this.study = value;
    }
}
