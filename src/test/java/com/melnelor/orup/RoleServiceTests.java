/*
 * Exercises role CRUD, paged search, nested role membership, user membership and role expansion
 * for a user. saveRole puts every role it creates into realm-r, which the realm search then
 * counts. Seeded data has role-sys holding user-admin and role-biz holding role-sys, so lookups
 * through a parent role reach user-admin by following that nesting.
 */
package com.melnelor.orup;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class RoleServiceTests extends OrupTestSupport {

    private void saveRole(String guid, int type) throws Exception {
        post("/role/saveRole", "{\"guid\":\"" + guid + "\",\"name\":\"" + guid + "\",\"type\":" + type + ",\"realmGuid\":\"realm-r\"}");
    }

    @Test
    void addSaveModifyDeleteRole() throws Exception {
        // addRole returns the new id. saveRole with the same guid must update that row, keeping
        // the id while changing the name.
        int id = read(post("/role/addRole", "{\"guid\":\"r-a\",\"name\":\"A\",\"type\":2}"), "$.id");
        post("/role/saveRole", "{\"guid\":\"r-a\",\"name\":\"A2\",\"type\":2}").andExpect(jsonPath("$.id").value(id)).andExpect(jsonPath("$.name").value("A2"));
        // No guid is sent, so the service is expected to generate one.
        post("/role/saveRoleDirct", "{\"name\":\"C\",\"type\":1}").andExpect(jsonPath("$.guid").isNotEmpty());
        // The result is expected to carry orgId 2.
        post("/role/modifyRole", "{\"guid\":\"r-a\",\"name\":\"A3\",\"type\":1,\"orgId\":2}").andExpect(jsonPath("$.orgId").value(2));
        get("/role/listRoleById?roleIdList=r-a,role-sys").andExpect(guids("role-sys", "r-a"));

        // r-a takes role-biz as a member, then role-biz is deleted. Afterwards a lookup by its
        // guid returns an empty body.
        post("/role/addRoleMembersToRole?roleGuid=r-a&roleMemberGuids=role-biz", "");
        get("/role/deleteRole?roleGuid=role-biz");
        get("/role/getRoleByGuid?roleGuid=role-biz").andExpect(content().string(""));
        // After recreating role-biz under the same guid, sysRole is empty, so the deleted role's
        // memberships did not come back. The user's app-orup functions are also expected empty
        // afterwards.
        post("/role/addRole", "{\"guid\":\"role-biz\",\"name\":\"B\",\"type\":3}");
        get("/role/sysRole?roleGuid=role-biz").andExpect(content().json("[]"));
        post("/role/addRoleMembersToRole?roleGuid=role-biz&roleMemberGuids=role-sys", "");
        get("/role/listRoleWithBIZRoleByUserId?userId=1&roleGuids=").andExpect(guids("role-sys", "role-biz"));
        get("/org/getFunctionsOfUserByGuid?userGuid=user-admin&appGuid=app-orup").andExpect(content().json("[]"));
    }

    /**
     * With roleType 3 and "find", two roles match. Page 2 of size 1 returns find-2, so pageIndex
     * counts from 1. A realm-only search counts all three.
     */
    @Test
    void searchRoles() throws Exception {
        saveRole("find-1", 3);
        saveRole("find-2", 3);
        saveRole("find-3", 2);
        get("/role/search?roleType=3&condition=find&pageIndex=2&pageSize=1").andExpect(jsonPath("$.totalElements").value(2))
                .andExpect(jsonPath("$.content[0].guid").value("find-2"));
        get("/role/search?realm=realm-r").andExpect(jsonPath("$.totalElements").value(3));
        get("/role/getRoleByName?roleName=find-3").andExpect(jsonPath("$.type").value(2));
    }

    @Test
    void membersOfRoles() throws Exception {
        saveRole("st", 2);
        saveRole("top", 3);
        post("/user/saveUser", "{\"guid\":\"u-x\",\"loginName\":\"x\"}");
        // The string success is the reply of a member add.
        post("/role/addRoleMembersToRole?roleGuid=role-biz&roleMemberGuids=st", "").andExpect(content().string("success"));
        post("/role/addRoleMembersToRole?roleGuid=top&roleMemberGuids=role-biz", "");
        post("/role/addUserMembersToRole?roleGuid=st&userMemberGuids=u-x,user-admin", "");
        // Removes user-admin from st only, so st's direct users reduce to u-x.
        post("/role/members/delete?roleGuid=st&memberGuids=user-admin", "");
        get("/role/stationRole?roleGuid=role-biz").andExpect(guids("st"));
        get("/role/sysRole?roleGuid=role-biz").andExpect(guids("role-sys"));
        get("/role/users?roleGuid=st").andExpect(guids("u-x"));
        get("/role/usersByRoleGuids?roleGuid=top,st").andExpect(guids("user-admin", "u-x"));
        get("/user/getUserByBusinessRole?guid=top").andExpect(guids("user-admin", "u-x"));
    }

    /**
     * top holds role-biz. The plain list has only the user's direct role, role-sys. The business
     * variant expands upward through role-biz to top, and effectRoleIds narrows the result to the
     * given roles.
     */
    @Test
    void rolesOfUser() throws Exception {
        saveRole("top", 3);
        post("/role/addRoleMembersToRole?roleGuid=top&roleMemberGuids=role-biz", "");
        get("/user/listRoleByUserId?userId=1").andExpect(guids("role-sys"));
        get("/user/listRoleWithBusinessRoleByUserId?userId=1").andExpect(guids("role-sys", "role-biz", "top"));
        get("/user/listRoleWithBIZByUserId?userId=1&effectRoleIds=top,role-sys").andExpect(guids("role-sys", "top"));
        get("/role/listBusinessRoleByUser?userId=1&effectRoleIds=").andExpect(guids("role-biz", "top"));
    }

    @Test
    void usersOfRolesFilteredByOrgs() throws Exception {
        // The template fills role recursion, role types, org ids, org recursion and org types.
        // user-admin sits in org-office (id 2, type 2) under org 1. So org 1 matches only when
        // recursive with type 2. Role type 3 or non-recursive roles give nothing, since role-biz
        // has no direct users.
        String url = "/user/getUsersOfRolesFilterByOrgIds?roleGuids=role-biz&roleRecursive=%s&roleTypes=%s&orgIds=%s&orgRecursive=%s&orgTypes=%s";
        get(url.formatted(true, "", 1, true, 2)).andExpect(guids("user-admin"));
        get(url.formatted(true, "", "", false, "")).andExpect(guids("user-admin"));
        get(url.formatted(true, "", 1, false, "")).andExpect(content().json("[]"));
        get(url.formatted(true, "", 1, true, 1)).andExpect(content().json("[]"));
        get(url.formatted(true, 3, "", false, "")).andExpect(content().json("[]"));
        get(url.formatted(false, "", "", false, "")).andExpect(content().json("[]"));

        // role-sys as an effective role inside org 2 finds user-admin. An empty effective list or
        // an unknown role yields an empty array.
        String byOrgan = "/role/listBusinessRoleUserFilterByOrganId?roleName=role-biz&effectRoleIds=%s&filterOrgIds=%s";
        get(byOrgan.formatted("role-sys", 2)).andExpect(guids("user-admin"));
        get(byOrgan.formatted("", 1)).andExpect(content().json("[]"));
        get(byOrgan.formatted("other", "")).andExpect(content().json("[]"));
    }

    @Test
    void emptyMemberListsAndUnknownGuids() throws Exception {
        // Varargs calls with no guids must change nothing; the membership checks that follow prove
        // both were no-ops.
        adapter.addUserMembersToRole("role-biz");
        adapter.deleteMembersFromRole("role-sys");
        get("/role/users?roleGuid=role-sys").andExpect(guids("user-admin"));
        get("/role/sysRole?roleGuid=role-biz").andExpect(guids("role-sys"));
        get("/role/users?roleGuid=missing").andExpect(content().json("[]"));
        get("/role/getRoleByName?roleName=missing").andExpect(content().string(""));
    }
}
