/*
 * Holds one realm; users, orgs and roles refer to it by guid, and listManagedRealmsOfUser filters
 * on managerGuid.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 域
 */
@Data
public class RealmVO {
    private Integer id;
    private String guid;
    private String name;
    /** 管理该域的用户guid */
    private String managerGuid;
}
