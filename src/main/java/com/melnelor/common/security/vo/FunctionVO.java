/*
 * Holds one function record; appGuid names the owning application, and parentGuid lets
 * privilegeTree nest functions under their parent.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 功能
 */
@Data
public class FunctionVO {
    private Integer id;
    private String guid;
    private String name;
    private String appGuid;
    private String parentGuid;
}
