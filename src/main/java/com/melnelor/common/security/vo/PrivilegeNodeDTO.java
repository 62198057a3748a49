/*
 * One node of a function tree: a function's guid and name, with the functions whose parentGuid
 * points at it nested in children.
 */
package com.melnelor.common.security.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能权限树节点
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PrivilegeNodeDTO {
    private String guid;
    private String name;
    private List<PrivilegeNodeDTO> children;
}
