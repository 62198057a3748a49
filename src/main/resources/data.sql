insert into orup_realm (guid, name, manager_guid) values ('realm-main', '示例域', 'user-admin');
insert into orup_org (guid, name, type, parent_id, parent_guid, realm_guid) values
    ('org-bureau', '示例局', 1, null, null, 'realm-main'),
    ('org-office', '办公室', 2, 1, 'org-bureau', 'realm-main');
insert into orup_user (guid, login_name, name, mobilephone, state, realm_guid, login_pwd, sign_pwd) values
    ('user-admin', 'admin', '管理员', '13800000000', 1, 'realm-main', 'admin123', 'sign123');
insert into orup_org_user (org_id, user_id) values (2, 1);
insert into orup_role (guid, name, type, realm_guid, org_id) values
    ('role-sys', '系统管理员', 1, 'realm-main', 2),
    ('role-biz', '业务审批', 3, 'realm-main', 1);
insert into orup_role_member (role_guid, member_guid) values ('role-sys', 'user-admin'), ('role-biz', 'role-sys');
insert into orup_function (guid, name, app_guid, parent_guid) values
    ('fun-system', '系统设置', 'app-orup', null),
    ('fun-user', '用户管理', 'app-orup', 'fun-system');
insert into orup_role_function (role_guid, function_guid) values ('role-biz', 'fun-system'), ('role-biz', 'fun-user');
insert into orup_user_secret_key (user_guid, secret_key) values ('user-admin', 'key-admin-0001');
