/*
 * Every subclass starts the full Spring Boot context with MockMvc. @Transactional rolls back each
 * test, so each one sees the same seeded rows. The request helpers assert HTTP 200, so an error
 * fails the test even when the caller ignores the result. guids compares the guid list in order,
 * and read extracts a value at a JSONPath.
 */
package com.melnelor.orup;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.melnelor.orup.service.OrupAdapterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

/**
 * 测试基类：整个服务在内嵌 H2 上启动，每个测试结束后回滚
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class OrupTestSupport {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected OrupAdapterService adapter;

    protected ResultActions get(String url) throws Exception {
        // The status check lives here, so fire-and-forget calls in subclasses still fail on any
        // non-OK response.
        return mvc.perform(MockMvcRequestBuilders.get(url)).andExpect(status().isOk());
    }

    /** 带 JSON 请求体的 GET，如 /org/getExtOrgTree */
    protected ResultActions get(String url, String json) throws Exception {
        // Sends a JSON body on a GET for the endpoints that read one.
        return mvc.perform(MockMvcRequestBuilders.get(url).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    protected ResultActions post(String url, String json) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    /** 结果列表的 guid 依次为 guids */
    protected static ResultMatcher guids(String... guids) {
        // contains requires the exact guids in the exact order with no extras; a different order
        // or an additional row fails.
        return jsonPath("$[*].guid").value(contains(guids));
    }

    protected static <T> T read(ResultActions result, String path) throws Exception {
        // The result type is inferred at the call site. A JSON number such as an id reads back as
        // Integer, so `int id = read(..., "$.id")` unboxes.
        return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
    }
}
