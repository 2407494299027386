/*
 * Marker type with no members; StudyUserRoleTreeNode implements it so child lists can hold it.
 */
package org.ixdetec.dalberia.controller.helper.studyrole;

public interface TreeModelInterface {
}
