/*
 * Covers organisation endpoints and the adapter: managed realms, saving and updating orgs,
 * membership, bureau and unit lookups, and the tree views. saveOrg returns the new database id
 * read from the response, and later calls feed that id to getBureau and adapter methods.
 * Expectations rest on seeded rows: org-bureau (id 1) is the parent of org-office (id 2), and
 * user-admin (id 1) starts in org-office only.
 */
package com.melnelor.orup;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.melnelor.common.security.vo.OrgVO;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrgServiceTests extends OrupTestSupport {

    /**
     * The guid doubles as the name, and the realm is left empty. The JSON is concatenated without
     * escaping, so guids must not contain quotes.
     */
    private int saveOrg(String guid, int type, String parentGuid) throws Exception {
        return read(post("/org/saveOrg?realmGuid=&parentGuid=" + parentGuid, "{\"guid\":\"" + guid + "\",\"name\":\"" + guid + "\",\"type\":" + type + "}"), "$.id");
    }

    @Test
    void managedRealmsOfUser() throws Exception {
        get("/listManagedRealmsOfUser?userId=user-admin").andExpect(guids("realm-main"));
    }

    @Test
    void saveAndUpdateOrgs() throws Exception {
        // The parent and realm come from the query. Parent org-bureau resolves to parentId 1.
        post("/org/saveOrg?realmGuid=realm-two&parentGuid=org-bureau", "{\"guid\":\"unit-a\",\"name\":\"A\",\"type\":1}")
                .andExpect(jsonPath("$.parentId").value(1)).andExpect(jsonPath("$.realmGuid").value("realm-two"));
        // With an empty parentGuid in the query, the body's parentGuid unit-a is used. The body's
        // realm-main wins over the query's realm-two, and a guid is generated when none is sent.
        // realm-main then counts 3 orgs: the two seeded ones plus D.
        post("/org/saveOrg?realmGuid=realm-two&parentGuid=", "{\"name\":\"D\",\"type\":2,\"parentGuid\":\"unit-a\",\"realmGuid\":\"realm-main\"}")
                .andExpect(jsonPath("$.guid").isNotEmpty()).andExpect(jsonPath("$.parentGuid").value("unit-a")).andExpect(jsonPath("$.realmGuid").value("realm-main"));
        get("/org/listUnitOfRealmByGuid?realmGuid=realm-two").andExpect(guids("unit-a"));
        get("/org/getOrgsOfRealmByGuid?realmGuid=realm-main").andExpect(jsonPath("$.length()").value(3));

        // updateOrg answers with the plain string true for a known guid.
        post("/org/updateOrg", "{\"guid\":\"unit-a\",\"name\":\"A2\",\"type\":1,\"parentId\":1}").andExpect(content().string("true"));
        get("/org/getOrgByGuid?orgGuid=unit-a").andExpect(jsonPath("$.name").value("A2"));
        // An unknown guid answers false instead of failing the request.
        post("/org/updateOrg", "{\"guid\":\"missing\",\"name\":\"X\"}").andExpect(content().string("false"));
    }

    @Test
    void orgMembers() throws Exception {
        // u-on is saved with state 1 and u-off with state 2. Only state-1 u-on is expected back
        // with user-admin from getUsersByOrgId.
        post("/user/saveUser", "{\"guid\":\"u-on\",\"loginName\":\"on\",\"state\":1}");
        post("/user/saveUser", "{\"guid\":\"u-off\",\"loginName\":\"off\",\"state\":2}");
        post("/user/addUsersToOrg?orgGuid=org-bureau&userGuids=u-on,u-off,user-admin", "");
        // Adding u-on a second time must not duplicate the membership; the list still holds it
        // once.
        post("/user/addUsersToOrg?orgGuid=org-bureau&userGuids=u-on", "");
        get("/role/getUsersByOrgId?type=1&organizationId=1").andExpect(guids("user-admin", "u-on"));
        get("/listUserOrg?userId=1").andExpect(guids("org-bureau", "org-office"));
        // This lookup is a POST, while its siblings are GETs; all three must return the same two
        // orgs.
        post("/org/getOrgsByUserId?userId=1", "").andExpect(guids("org-bureau", "org-office"));
        get("/org/getOrgansByUserId?userId=1").andExpect(guids("org-bureau", "org-office"));
        get("/org/listOrgByUserId?userId=1&type=2").andExpect(guids("org-office"));
    }

    /**
     * Builds org-bureau → sub (type 1) → dept (type 2) and places user-admin in dept. A bureau
     * lookup from dept returns sub, the nearest type-1 ancestor. The full chain comes back nearest
     * first: sub, then org-bureau.
     */
    @Test
    void bureaus() throws Exception {
        saveOrg("sub", 1, "org-bureau");
        int deptId = saveOrg("dept", 2, "sub");
        post("/user/addUsersToOrg?orgGuid=dept&userGuids=user-admin", "");
        get("/org/getBureau?orgId=" + deptId).andExpect(jsonPath("$.guid").value("sub"));
        assertEquals(List.of("sub", "org-bureau"), adapter.getBureauById(deptId).stream().map(OrgVO::getGuid).toList());
        // From org-office (id 2), the only bureau above it is org-bureau.
        assertEquals(List.of("org-bureau"), adapter.getBureauById(2).stream().map(OrgVO::getGuid).toList());
        assertEquals("org-bureau", adapter.getMainBureau().getGuid());

        get("/listUserUnit?userId=1").andExpect(guids("org-bureau", "sub"));
        // Restricting to realm-main leaves only org-bureau out of the user's two units. An empty
        // realm still yields org-bureau as the first unit.
        assertEquals(List.of("org-bureau"), adapter.getUserUnit(1, "realm-main").stream().map(OrgVO::getGuid).toList());
        assertEquals("org-bureau", adapter.getUserFirstUnit(1, "").getGuid());
        get("/org/getUserUnit?type=2&loginName=admin").andExpect(guids("org-office", "dept"));
        get("/org/getUserFirstUnit?loginName=admin").andExpect(jsonPath("$.guid").value("org-office"));
        get("/org/getUserUnit?loginName=nobody").andExpect(content().json("[]"));
    }

    /**
     * resultMode 1 yields a flat list linked by pId, with a null pId at the root. User nodes are
     * tagged with type user.
     */
    @Test
    void orgTrees() throws Exception {
        post("/org/getOrgTreeWithUser?realmGuid=realm-main&resultMode=1", "")
                .andExpect(jsonPath("$[*].id").value(contains("org-bureau", "org-office", "user-admin")))
                .andExpect(jsonPath("$[*].pId").value(contains(null, "org-bureau", "org-office")))
                .andExpect(jsonPath("$[2].type").value("user"));
        // The body [2] narrows the tree to org-office. Mode 3 adds roles, so role-sys follows the
        // user node.
        post("/org/getOrgTreeWithUser?resultMode=3", "[2]")
                .andExpect(jsonPath("$[*].id").value(contains("org-office", "user-admin", "role-sys")));
        get("/org/getExtOrgTree?realmGuid=realm-main&resultMode=3")
                .andExpect(jsonPath("$[0].children[*].id").value(contains("org-office", "role-biz")))
                .andExpect(jsonPath("$[0].children[0].children[*].type").value(contains("user", "role")));
        get("/org/getExtOrgTree?realmGuid=&resultMode=2", "[2]")
                .andExpect(jsonPath("$[0].text").value("办公室")).andExpect(jsonPath("$[0].children[*].id").value(contains("role-sys")));
    }
}
