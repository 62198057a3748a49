/*
 * Pairs a stored secret key with the guid of the user it belongs to.
 */
package com.melnelor.common.security.vo;

import lombok.Data;

/**
 * 用户秘钥
 */
@Data
public class UserSecretKeyVO {
    private Integer id;
    private String userGuid;
    private String secretKey;
}
