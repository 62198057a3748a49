/*
 * Holds one role; orgId places it under an organization in org trees, and its members are stored
 * separately by guid.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 角色
 */
@Data
public class RoleVO {
    private Integer id;
    private String guid;
    private String name;
    /** 角色类型：系统角色1、岗位角色2、业务角色3 */
    private Integer type;
    private String realmGuid;
    private Integer orgId;
}
