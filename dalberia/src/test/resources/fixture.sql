-- Sample rows: studies 1 and 4 (study 1 with sites 2 and 3), study 5 removed (status 5) and
-- study 6 auto-removed (status 7); user 1 "root" holds admin on all studies, user 2 "alice"
-- holds admin on study 1 and site 2, monitor on site 3 (removed access) and on studies 4, 5, 6.
-- Group ids (100...) differ from study ids on purpose. Admin's menu setting has five items; monitor has
-- no menu setting.
DELETE FROM study;
DELETE FROM user_account;
DELETE FROM role;
DELETE FROM permissions;
DELETE FROM role_permission;
DELETE FROM group_auth_definition;
DELETE FROM user_role_access;
DELETE FROM locale_property_value;
INSERT INTO study VALUES (1, NULL, 'Study A', 'S_A', 1), (2, 1, 'Site A1', 'S_A1', 1), (3, 1, 'Site A2', 'S_A2', 1),
    (4, NULL, 'Study B', 'S_B', 1), (5, NULL, 'Study R', 'S_R', 5), (6, NULL, 'Study X', 'S_X', 7);
INSERT INTO user_account VALUES (1, 'root'), (2, 'alice'), (3, 'bob');
INSERT INTO role VALUES (1, 'admin', NULL, NULL), (2, 'monitor', NULL, NULL);
INSERT INTO permissions VALUES (1, '/ViewUserAccount', NULL, NULL), (2, '/roles/listRoles', NULL, 'Roles'),
    (3, '/roles/viewRole', NULL, NULL), (4, '/roles/editRole', NULL, NULL),
    (5, '/MenuSetting', '/ListStudySubjects,Subjects;/ViewStudy,Study;/A,a;/B,b;/C,c', NULL),
    (6, '/Unlisted', NULL, NULL);
INSERT INTO role_permission VALUES (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (2, 2), (2, 3);
INSERT INTO group_auth_definition VALUES (100, 'ALL_STUDIES', 'ALL_STUDIES', NULL), (101, 'study', 'S_A', NULL),
    (102, 'site', 'S_A1', 101), (103, 'site', 'S_A2', 101), (104, 'study', 'S_B', NULL),
    (105, 'study', 'S_R', NULL), (106, 'study', 'S_X', NULL);
INSERT INTO user_role_access VALUES (1, 1, 100, 1, 1, 1, now()), (2, 2, 101, 1, 1, 1, now()), (3, 2, 102, 1, 1, 1, now()),
    (4, 2, 103, 2, 5, 1, now()), (5, 2, 104, 2, 1, 1, now()), (6, 2, 105, 2, 1, 1, now()), (7, 2, 106, 2, 1, 1, now());
INSERT INTO locale_property_value VALUES ('admin', 'en', 'Administrator'), ('monitor', 'en', 'Monitor');
