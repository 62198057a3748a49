/*
 * Smoke test that the application starts, serves seeded realm, user and org rows, and publishes
 * operation summaries in the OpenAPI document.
 */
package com.melnelor.orup;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class OrupApplicationTests extends OrupTestSupport {

    /**
     * The OpenAPI check reads the summary of /user/byloginName.
     */
    @Test
    void servesSampleRowsAndDocs() throws Exception {
        get("/realm/getAllRealms").andExpect(jsonPath("$[0].guid").value("realm-main")).andExpect(jsonPath("$[0].managerGuid").value("user-admin"));
        get("/user/byloginName?loginName=admin").andExpect(jsonPath("$.guid").value("user-admin")).andExpect(jsonPath("$.signPwd").value("sign123"));
        get("/org/getOrgById?orgId=2").andExpect(jsonPath("$.guid").value("org-office")).andExpect(jsonPath("$.parentGuid").value("org-bureau"));
        get("/v3/api-docs").andExpect(jsonPath("$.paths['/user/byloginName'].get.summary").value("获取：用户"));
    }
}
