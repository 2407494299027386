-- Tables of the role pages and the study/site trees; safe to run again.
CREATE TABLE IF NOT EXISTS study (
    study_id integer PRIMARY KEY,
    parent_study_id integer,
    name varchar(255),
    oc_oid varchar(64),
    status_id integer
);
CREATE TABLE IF NOT EXISTS user_account (
    user_id integer PRIMARY KEY,
    user_name varchar(64)
);
CREATE TABLE IF NOT EXISTS role (
    id integer PRIMARY KEY,
    role_name varchar(64),
    update_id integer,
    date_updated timestamp
);
CREATE TABLE IF NOT EXISTS permissions (
    id integer PRIMARY KEY,
    access_url varchar(255),
    access_parameters varchar(1024),
    name_for_navbar varchar(255)
);
CREATE TABLE IF NOT EXISTS role_permission (
    role_id integer,
    permission_id integer,
    PRIMARY KEY (role_id, permission_id)
);
CREATE TABLE IF NOT EXISTS group_auth_definition (
    id integer PRIMARY KEY,
    group_type varchar(32),
    oc_oid_reference_list varchar(255),
    parent_group_id integer
);
CREATE TABLE IF NOT EXISTS user_role_access (
    id integer PRIMARY KEY,
    user_id integer,
    group_id integer,
    role_id integer,
    status_id integer,
    owner_id integer,
    date_created timestamp
);
CREATE TABLE IF NOT EXISTS locale_property_value (
    property_name varchar(255),
    locale varchar(16),
    description varchar(1024),
    PRIMARY KEY (property_name, locale)
);
