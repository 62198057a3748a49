create table orup_realm (id int auto_increment primary key, guid varchar(64) unique, name varchar(255), manager_guid varchar(64));
create table orup_org (id int auto_increment primary key, guid varchar(64) unique, name varchar(255), type int, parent_id int, parent_guid varchar(64), realm_guid varchar(64));
create table orup_user (id int auto_increment primary key, guid varchar(64) unique, login_name varchar(255), name varchar(255), mobilephone varchar(32), state int, realm_guid varchar(64), login_pwd varchar(255), sign_pwd varchar(255));
create table orup_role (id int auto_increment primary key, guid varchar(64) unique, name varchar(255), type int, realm_guid varchar(64), org_id int);
create table orup_function (id int auto_increment primary key, guid varchar(64) unique, name varchar(255), app_guid varchar(64), parent_guid varchar(64));
create table orup_user_secret_key (id int auto_increment primary key, user_guid varchar(64), secret_key varchar(255));
create table orup_org_user (org_id int, user_id int, primary key (org_id, user_id));
create table orup_role_member (role_guid varchar(64), member_guid varchar(64), primary key (role_guid, member_guid));
create table orup_role_function (role_guid varchar(64), function_guid varchar(64), primary key (role_guid, function_guid));
