package com.melnelor.common.security;

/**
 * 安全服务的公共基础接口
 */
public interface OrupBaseService {
}
