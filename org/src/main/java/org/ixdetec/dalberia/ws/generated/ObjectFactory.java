/*
 * JAXB registry that builds empty instances of each message and type class for the namespace in
 * JAXB binding, and wraps a CrfType as the global element createCrfRequest so it can be marshalled
 * as a root element. The methods share no state beyond one constant element name.
 */
package org.ixdetec.dalberia.ws.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * Qualified element name reused by every createCreateCrfRequest call, so each wrapped value
     * carries the same namespace and local name.
     */
    private final static QName _CreateCrfRequest_QNAME = new QName("http://dalberia.org/ws/crf/v1", "createCrfRequest");

    /**
     * JAXB creates the registry by reflection, so a public no-argument constructor is kept.
     */
    public ObjectFactory() {
    }

    public SubjectType createSubjectType() {
        return new SubjectType();
    }

    public SiteRefType createSiteRefType() {
        return new SiteRefType();
    }

    public CreateRequest createCreateRequest() {
        return new CreateRequest();
    }

    public CreateCrfResponse createCreateCrfResponse() {
        return new CreateCrfResponse();
    }

    public StudySubjectRefType createStudySubjectRefType() {
        return new StudySubjectRefType();
    }

    public StudySubjectType createStudySubjectType() {
        return new StudySubjectType();
    }

    public EventType createEventType() {
        return new EventType();
    }

    public CreateResponse createCreateResponse() {
        return new CreateResponse();
    }

    public CreatResponse createCreatResponse() {
        return new CreatResponse();
    }

    public StudyRefType createStudyRefType() {
        return new StudyRefType();
    }

    public ScheduleRequest createScheduleRequest() {
        return new ScheduleRequest();
    }

    public ScheduleResponse createScheduleResponse() {
        return new ScheduleResponse();
    }

    public CreatRequest createCreatRequest() {
        return new CreatRequest();
    }

    public CrfType createCrfType() {
        return new CrfType();
    }
    
    /**
     * The returned JAXBElement gives the CrfType a root element name. Passing null as the scope
     * marks the element as global rather than local to an enclosing type.
     */
    @XmlElementDecl(namespace = "http://dalberia.org/ws/crf/v1", name = "createCrfRequest")
    public JAXBElement<CrfType> createCreateCrfRequest(CrfType value) {
        return new JAXBElement<CrfType>(_CreateCrfRequest_QNAME, CrfType.class, null, value);
    }

}
