/*
 * Bundles a password change request; pwdType 1 selects the signing password, and any other value,
 * null included, selects the login password.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 修改密码
 */
@Data
public class PwdChangeVO {
    private String loginName;
    private String oldPwd;
    private String newPwd;
    /** 密码类型：0登录密码、1签字密码 */
    private Integer pwdType;
}
