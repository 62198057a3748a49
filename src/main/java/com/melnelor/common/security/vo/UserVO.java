/*
 * Holds one user, including both stored passwords; state is the value that user searches and org
 * member lookups compare against.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 用户
 */
@Data
public class UserVO {
    private Integer id;
    private String guid;
    private String loginName;
    private String name;
    private String mobilephone;
    private Integer state;
    private String realmGuid;
    /** 登录密码 */
    private String loginPwd;
    /** 签字密码 */
    private String signPwd;
}
