/*
 * Tests user saving, updating, paged search, password and sign-password changes, sign
 * verification, mobile update and secret keys. They use the HTTP endpoints and the adapter
 * directly. Seeded user admin has id 1, login password admin123 and sign password sign123.
 */
package com.melnelor.orup;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.melnelor.common.security.vo.PwdChangeVO;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class UserServiceTests extends OrupTestSupport {

    @Test
    void saveUserAndReadBack() throws Exception {
        // The realmGuid query parameter overrides the body's realm-x, and a guid is generated
        // because none is sent.
        String guid = read(post("/user/saveUser?realmGuid=realm-main", "{\"loginName\":\"zhang\",\"state\":1,\"realmGuid\":\"realm-x\"}"), "$.guid");
        int id = read(get("/user/getUserByGuid?guid=" + guid).andExpect(jsonPath("$.realmGuid").value("realm-main")), "$.id");
        // Without the query parameter, the body's realm is kept.
        post("/user/saveUser", "{\"guid\":\"u-li\",\"loginName\":\"li\",\"realmGuid\":\"realm-x\"}").andExpect(jsonPath("$.realmGuid").value("realm-x"));
        get("/user/listUserByIdList?userids=1," + id).andExpect(guids("user-admin", guid));
    }

    @Test
    void updateUser() throws Exception {
        // updateUser replies true. The later read shows the login password survives even though
        // the body has none.
        post("/user/updateUser", "{\"guid\":\"user-admin\",\"loginName\":\"admin\",\"name\":\"Boss\",\"state\":2}").andExpect(content().string("true"));
        get("/user/getUser?userId=1").andExpect(jsonPath("$.name").value("Boss")).andExpect(jsonPath("$.state").value(2))
                .andExpect(jsonPath("$.loginPwd").value("admin123"));
        // An unknown guid replies false.
        post("/user/updateUser", "{\"guid\":\"missing\",\"name\":\"X\"}").andExpect(content().string("false"));
    }

    @Test
    void searchUsers() throws Exception {
        // find-a matches by login name and find-b by display name. Page 2 of size 1 is s-b, and
        // state 1 filtering leaves s-b out of the multi-realm search.
        post("/user/saveUser?realmGuid=realm-s", "{\"guid\":\"s-a\",\"loginName\":\"find-a\",\"state\":1}");
        post("/user/saveUser?realmGuid=realm-s", "{\"guid\":\"s-b\",\"loginName\":\"b\",\"name\":\"find-b\",\"state\":2}");
        get("/user/search?condition=find&pageIndex=2&pageSize=1").andExpect(jsonPath("$.totalElements").value(2))
                .andExpect(jsonPath("$.content[*].guid").value(contains("s-b")));
        get("/user/search?state=1&realm=realm-s&realm=realm-main").andExpect(jsonPath("$.content[*].guid").value(contains("user-admin", "s-a")));
    }

    @Test
    void changePasswords() throws Exception {
        // pwdType 0 changes the login password; pwdType 1 changes the sign password.
        updatePassword("admin123", "login2", 0, "admin").andExpect(content().string("success"));
        updatePassword("sign123", "sign2", 1, "admin").andExpect(content().string("success"));
        get("/user/getLoginPwdOfUserByLoginName?username=admin").andExpect(content().string("login2"));
        get("/user/getSignPwdOfUserByLoginName?username=admin").andExpect(content().string("sign2"));
        // sign123 was just replaced, so the old-password error text is expected.
        updatePassword("sign123", "x", 1, "admin").andExpect(content().string("原密码错误"));
        // An unknown login name yields the missing-user text.
        updatePassword("x", "y", 0, "nobody").andExpect(content().string("用户不存在"));

        PwdChangeVO change = new PwdChangeVO();
        change.setLoginName("admin");
        change.setOldPwd("login2");
        change.setNewPwd("login3");
        change.setPwdType(0);
        // The first call succeeds. The second fails because login2 no longer matches the stored
        // password.
        assertTrue(adapter.changePwd(change));
        assertFalse(adapter.changePwd(change));
        assertEquals("login3", adapter.getLoginPwdOfUserByLoginName("admin"));
    }

    @Test
    void verifySignAndMobilephone() {
        assertEquals("success", adapter.verifySign("user-admin", "sign123"));
        // verifySign checks only the sign password, so the login password admin123 is rejected.
        assertEquals("签字密码错误", adapter.verifySign("user-admin", "admin123"));
        assertEquals("用户不存在", adapter.verifySign("missing", "sign123"));
        // The third argument is passed as null; success still comes back and the number is stored.
        assertEquals("success", adapter.updateMobilephone("admin", "13900000000", null));
        assertEquals("13900000000", adapter.getUser("admin").getMobilephone());
        assertEquals("用户不存在", adapter.updateMobilephone("nobody", "13900000000", null));
    }

    @Test
    void secretKeysOfUser() throws Exception {
        get("/getUserSecretKeysByUserGuid?userGuid=user-admin").andExpect(jsonPath("$[*].secretKey").value(contains("key-admin-0001")));
    }

    /** 原密码、新密码放在请求头里，不进 URL */
    private ResultActions updatePassword(String oldPwd, String newPwd, int pwdType, String loginName) throws Exception {
        // Both passwords travel in request headers while loginName goes in a JSON body on this
        // GET.
        return mvc.perform(MockMvcRequestBuilders.get("/user/updatePassword?pwdType=" + pwdType).header("oldPwd", oldPwd).header("newPwd", newPwd)
                .contentType(MediaType.APPLICATION_JSON).content("{\"loginName\":\"" + loginName + "\"}")).andExpect(status().isOk());
    }
}
