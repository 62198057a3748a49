/*
 * One node of a display tree; in the service's org tree, type tells org, user and role nodes
 * apart, and children holds nested nodes.
 */
package com.melnelor.common.util.tree;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 树节点
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TreeNodeVO {
    private String id;
    private String text;
    private String type;
    private List<TreeNodeVO> children;
}
