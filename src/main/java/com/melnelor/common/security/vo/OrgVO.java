/*
 * Holds one organization; parentId and parentGuid both point at the parent, and type 1 marks the
 * units that the bureau lookups stop at.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 机构
 */
@Data
public class OrgVO {
    private Integer id;
    private String guid;
    private String name;
    /** 机构类型：单位1（局）、部门2 */
    private Integer type;
    private Integer parentId;
    private String parentGuid;
    private String realmGuid;
}
