/*
 * Checks the function lookups against seeded data: an app's functions, the app's privilege tree,
 * and a user's functions and trees across one or several apps. The second test inserts extra rows
 * with JdbcTemplate before calling the endpoints. Those rows are visible to the endpoints because
 * they share the test transaction, and they are rolled back afterwards. Each tree is checked by
 * its root guids plus the first child, and fun-user is expected under fun-system.
 */
package com.melnelor.orup;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class FunctionServiceTests extends OrupTestSupport {

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void functionsAndTreeOfApp() throws Exception {
        get("/fun/getFunctionsOfAppByGuid?appGuid=app-orup").andExpect(guids("fun-system", "fun-user"));
        get("/getPrivilegeNodeOfAppByGuid?appGuid=app-orup").andExpect(guids("fun-system"))
                .andExpect(jsonPath("$[0].children[0].guid").value("fun-user"));
    }

    @Test
    void functionsAndTreesOfUser() throws Exception {
        // fun-audit is in app-orup but granted to no role, so it must stay out of every user
        // result. fun-report is in app-two and granted to role-sys, so it appears only when
        // app-two is queried, and as a root in the multi-app tree.
        String function = "insert into orup_function (guid, name, app_guid) values (?, ?, ?)";
        jdbc.update(function, "fun-audit", "审计", "app-orup");
        jdbc.update(function, "fun-report", "报表", "app-two");
        jdbc.update("insert into orup_role_function (role_guid, function_guid) values (?, ?)", "role-sys", "fun-report");
        get("/org/getFunctionsOfUserByGuid?userGuid=user-admin&appGuid=app-orup").andExpect(guids("fun-system", "fun-user"));
        get("/fun/getFunctionsOfUserByGuids?guid=user-admin&appIds=app-orup,app-two").andExpect(guids("fun-system", "fun-user", "fun-report"));
        get("/getUserPrivilegesOfUserByGuid?userGuid=user-admin&appGuid=app-orup").andExpect(guids("fun-system"))
                .andExpect(jsonPath("$[0].children[0].guid").value("fun-user"));
        get("/getUserPrivilegesOfUserByGuids?userGuid=user-admin&appGuids=app-orup,app-two").andExpect(guids("fun-system", "fun-report"));
    }

    @Test
    void userWithoutRolesHasNoFunctions() throws Exception {
        // A freshly saved user has no roles, so the privilege tree is expected to be an empty
        // array rather than an error.
        post("/user/saveUser", "{\"guid\":\"u-none\",\"loginName\":\"none\"}");
        get("/getUserPrivilegesOfUserByGuid?userGuid=u-none&appGuid=app-orup").andExpect(content().json("[]"));
    }
}
