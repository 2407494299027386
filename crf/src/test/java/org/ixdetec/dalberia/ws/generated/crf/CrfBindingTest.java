/*
 * Checks the JAXB bindings of StudyType, StudyTypeEvent and SubjectTypeEvent by marshalling beans
 * wrapped in a JAXBElement named e, then reading XML back with a declared type. Each helper builds
 * a fresh JAXBContext over the three classes, so the tests share no state.
 */
package org.ixdetec.dalberia.ws.generated.crf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class CrfBindingTest {

	/**
	 * An unqualified element name, so the wrapper element is written as a plain e with no
	 * namespace prefix.
	 */
	private static final QName ELEMENT = new QName("e");

	private JAXBContext context() throws Exception {
		return JAXBContext.newInstance(StudyType.class, StudyTypeEvent.class, SubjectTypeEvent.class);
	}

	private String marshal(Class<?> declared_type, Object value) throws Exception {
		StringWriter out = new StringWriter();
		Marshaller marshaller = context().createMarshaller();
		// JAXB_FRAGMENT leaves out the XML declaration, so the output can be compared as a bare
		// element string.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		// When Object is the declared type, JAXB writes an xsi:type attribute that names the
		// bean's schema type, and the StudyType assertions look for it.
		marshaller.marshal(new JAXBElement<Object>(ELEMENT, (Class<Object>) declared_type, value), out);
		return out.toString();
	}

	private <T> T unmarshal(String xml, Class<T> type) throws Exception {
		// Unmarshalling by declared type means the root name e needs no mapping; with Object, the
		// xsi:type in the XML picks the class.
		return context().createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
	}

	@Test
	public void identifiersRoundTripAsTheAnnotationsSay() throws Exception {
		StudyTypeEvent event = new StudyTypeEvent();
		event.setUniqueIdentifier("S_1");
		assertEquals("<e uniqueIdentifier=\"S_1\"/>", marshal(StudyTypeEvent.class, event));

		SubjectTypeEvent subject = new SubjectTypeEvent();
		subject.setStudySubjectId("SS_1");
		assertEquals("<e><studySubjectId>SS_1</studySubjectId></e>", marshal(SubjectTypeEvent.class, subject));

		StudyType study = new StudyType();
		study.setUniqueIdentifier("S_2");
		// The namespace and type are checked only as substrings, because the prefix is chosen by
		// the marshaller.
		String xml = marshal(Object.class, study);
		assertTrue(xml, xml.contains("=\"http://dalberia.org/ws/subject/v1\""));
		assertTrue(xml, xml.contains(":StudyType\""));
		Object read = unmarshal(xml, Object.class);
		assertEquals("S_2", ((StudyType) read).getUniqueIdentifier());
	}

	@Test
	public void unmarshalTurnsTabsAndLineBreaksIntoSpaces() throws Exception {
		// Character references carry the tab and line breaks past the parser's attribute
		// normalization, and element text is never normalized, so the spaces asserted here come
		// from the binding.
		assertEquals("a b c", unmarshal("<e uniqueIdentifier=\"a&#9;b&#10;c\"/>", StudyType.class).getUniqueIdentifier());
		assertEquals("a b c", unmarshal("<e uniqueIdentifier=\"a&#9;b&#13;c\"/>", StudyTypeEvent.class).getUniqueIdentifier());
		assertEquals("a b c", unmarshal("<e><studySubjectId>a\tb\nc</studySubjectId></e>", SubjectTypeEvent.class).getStudySubjectId());
	}
}
