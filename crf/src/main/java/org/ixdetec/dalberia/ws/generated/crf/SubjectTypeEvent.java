package org.ixdetec.dalberia.ws.generated.crf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 *                 Identifier is required.
 *             
 * 
 * <p>Java class for SubjectTypeEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubjectTypeEvent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="studySubjectId" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubjectTypeEvent", propOrder = {
    "studySubjectId"
})
public class SubjectTypeEvent {

    // The required flag marks the element as mandatory in the schema and in propOrder. It does not
    // stop this field from being null at runtime. On unmarshal, the adapter maps tabs and line
    // breaks to spaces.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String studySubjectId;

    /**
     * Gets the value of the studySubjectId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStudySubjectId() {
        // Can still be null if the element was missing and input was not schema-validated.
        return studySubjectId;
    }

    /**
     * Sets the value of the studySubjectId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStudySubjectId(String value) {
        // Keeps the value unchanged. A null here leaves the required element unset.
        this.studySubjectId = value;
    }

}
