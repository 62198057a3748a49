/*
 * Declares the HTTP contract of a remote service for users, organisations (机构/单位), roles, realms
 * (域), functions, secret keys and privilege trees. Each method maps to a path and verb. Each takes
 * its inputs from query parameters, headers or a JSON request body, and returns value objects
 * written into the response body. The methods are independent calls with no shared state and no
 * required order. Write operations save, modify or link users, organisations and roles. Read
 * operations look these up by id, guid, login name or realm. The two searches return a Spring Data
 * Page.
 */
package com.melnelor.orup.service;

import com.melnelor.common.security.vo.FunctionVO;
import com.melnelor.common.security.vo.OrgVO;
import com.melnelor.common.security.vo.PrivilegeNodeDTO;
import com.melnelor.common.security.vo.RealmVO;
import com.melnelor.common.security.vo.RoleVO;
import com.melnelor.common.security.vo.UserSecretKeyVO;
import com.melnelor.common.security.vo.UserVO;
import com.melnelor.common.util.tree.TreeNodeVO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Only abstract declarations with annotations sit here, so every implementation or client of this
 * interface shares the same URL, verb and parameter-binding rules.
 */
public interface OrupRemoteService {

    /**
     * POST with the whole RoleVO bound from the JSON body; the RoleVO returned by the
     * implementation becomes the response body.
     */
    @ResponseBody
    @Operation(summary = "角色：保存", description = "保存角色")
    @RequestMapping(value = "role/saveRole", method = { RequestMethod.POST })
    RoleVO saveRole(@Parameter(description = "角色", required = true) @RequestBody RoleVO role);

    /**
     * Both request parameters are marked required, so a request without either key is rejected
     * before the method runs. Per the parameter descriptions, a non-empty realmGuid also adds the
     * organisation to that realm when it is of the unit type. A null parentGuid falls back to the
     * parentGuid carried inside the OrgVO body.
     */
    @ResponseBody
    @Operation(summary = "机构：保存", description = "保存机构")
    @RequestMapping(value = "org/saveOrg", method = { RequestMethod.POST })
    OrgVO saveOrg(@Parameter(description = "域标识，如果不为空且机构的类型为单位，则同时将该机构添加到域中，否则域标识无效", required = true) @RequestParam(value = "realmGuid", required = true) String realmGuid,
                  @Parameter(description = "新增机构的上级机构标识，如果没有上级存在（设置为null），则将使用org中的parentGuid", required = true) @RequestParam(value = "parentGuid", required = true) String parentGuid,
                  @Parameter(description = "机构", required = true) @RequestBody OrgVO org);

    @ResponseBody
    @Operation(summary = "修改角色", description = "修改角色")
    @RequestMapping(value = "role/modifyRole", method = { RequestMethod.POST })
    RoleVO modifyRole(@RequestBody RoleVO role);

    /**
     * Takes no inputs and returns every realm as a list; a caller needing one realm filters this
     * list itself.
     */
    @ResponseBody
    @Operation(summary = "查询：查询所有域", description = "查询：查询域功能")
    @RequestMapping(value = "/realm/getAllRealms", method = { RequestMethod.GET })
    List<RealmVO> getAllRealms();

    /**
     * Returns nothing, so the response body is empty. userGuids binds from repeated userGuids
     * parameters or from one comma-separated value, e.g. userGuids=a,b gives a two-element list.
     */
    @ResponseBody
    @Operation(summary = "把用户添加到机构中去", description = "把用户添加到机构中去")
    @RequestMapping(value = "user/addUsersToOrg", method = { RequestMethod.POST })
    void addUsersToOrg(@Parameter(description = "机构唯一标识", required = true) @RequestParam(value = "orgGuid", required = true) String orgGuid, @Parameter(description = "用户Guid的集合", required = true) @RequestParam(value = "userGuids", required = true) List<String> userGuids);

    /**
     * userId is a primitive int, so a missing or non-numeric value fails conversion instead of
     * reaching the method as null.
     */
    @ResponseBody
    @Operation(summary = "通过用户Id获取到与它直接相关的机构", description = "通过用户Id获取到与它直接相关的机构")
    @RequestMapping(value = "org/getOrgsByUserId", method = { RequestMethod.POST })
    List<OrgVO> getOrgsByUserId(@Parameter(description = "用户id", required = true) @RequestParam(value = "userId", required = true) int userId);

    /**
     * realmGuid is the only optional parameter in the write methods here. When it is present, the
     * description makes it the realm of the newly registered user; when it is absent, the method
     * receives null.
     */
    @ResponseBody
    @Operation(summary = "用户：保存", description = "保存用户")
    @RequestMapping(value = "user/saveUser", method = { RequestMethod.POST })
    UserVO saveUser(@Parameter(description = "可为空，如果该值不为空代表了新注册的用户的所属域", required = false) @RequestParam(value = "realmGuid", required = false) String realmGuid,
                    @Parameter(description = "该对象携带了即将被注册的用户属性", required = true) @RequestBody UserVO user);

    /**
     * Returns a Boolean rather than the updated OrgVO, so callers learn success or failure but
     * must re-read the organisation to see its stored state.
     */
    @ResponseBody
    @Operation(summary = "机构：修改机构基本信息", description = "修改机构")
    @RequestMapping(value = "org/updateOrg", method = { RequestMethod.POST })
    Boolean updateOrg(@Parameter(description = "机构基本信息", required = true) @RequestBody OrgVO org);

    /**
     * Mirrors updateOrg for users: basic user fields come in the JSON body, and the result is a
     * Boolean flag.
     */
    @ResponseBody
    @Operation(summary = "用户：修改用户基本信息", description = "修改用户")
    @RequestMapping(value = "user/updateUser", method = { RequestMethod.POST })
    Boolean updateUser(@Parameter(description = "用户基本信息", required = true) @RequestBody UserVO user);

    /**
     * A separate POST route from saveRole with the same RoleVO-in, RoleVO-out shape; the two
     * differ only in path and summary.
     */
    @ResponseBody
    @Operation(summary = "角色：直接保存", description = "保存角色")
    @RequestMapping(value = "role/saveRoleDirct", method = { RequestMethod.POST })
    RoleVO saveRoleDirct(@Parameter(description = "角色", required = true) @RequestBody RoleVO role);

    /**
     * Links existing roles as members of the role named by roleGuid. The array binds from repeated
     * or comma-separated roleMemberGuids values, and a String result is returned in the body.
     */
    @ResponseBody
    @Operation(summary = "角色:添加角色成员")
    @RequestMapping(value = "role/addRoleMembersToRole", method = { RequestMethod.POST })
    String addRoleMembersToRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam(value = "roleGuid", required = true) String roleGuid,
                                @Parameter(name = "roleMemberGuids", description = "添加角色GUIDS", required = true) @RequestParam(value = "roleMemberGuids", required = true) String[] roleMemberGuids);

    /**
     * Same RoleVO-in, RoleVO-out shape as saveRole and saveRoleDirct, reached at role/addRole.
     */
    @ResponseBody
    @Operation(summary = "角色:添加角色")
    @RequestMapping(value = "role/addRole", method = { RequestMethod.POST })
    RoleVO addRole(@Parameter(name = "roleVO", description = "角色", required = true) @RequestBody RoleVO role);

    /**
     * Deletion is mapped to GET with the guid as a query parameter; nothing is returned, so the
     * response carries no body.
     */
    @ResponseBody
    @Operation(summary = "角色:删除角色")
    @RequestMapping(value = "role/deleteRole", method = { RequestMethod.GET })
    void deleteRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam("roleGuid") String roleGuid);

    /**
     * Counterpart of addRoleMembersToRole for users: user guids come as a String array, e.g.
     * userMemberGuids=u1&userMemberGuids=u2, and a String result is returned.
     */
    @ResponseBody
    @Operation(summary = "角色:添加用户成员")
    @RequestMapping(value = "role/addUserMembersToRole", method = { RequestMethod.POST })
    String addUserMembersToRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam(value = "roleGuid", required = true) String roleGuid,
                                @Parameter(name = "userMemberGuids", description = "添加用户guids", required = true) @RequestParam(value = "userMemberGuids", required = true) String[] userMemberGuids);

    /**
     * Removes members by guid from one role. memberGuids is not split into users and roles, so one
     * array may name either kind.
     */
    @ResponseBody
    @Operation(summary = "删除:角色下的成员")
    @RequestMapping(value = "role/members/delete", method = { RequestMethod.POST })
    String deleteMembersFromRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam(value = "roleGuid", required = true) String roleGuid,
                                 @Parameter(name = "memberGuids", description = "删除成员GUID", required = true) @RequestParam(value = "memberGuids", required = true) String[] memberGuids);

    /**
     * Every filter is optional, so absent values arrive as null. Per the description, roleType is
     * 1 for system roles, 2 for station roles and 3 for business roles. realm may repeat to pass
     * several realm guids. The declared IOException travels to callers of this interface.
     */
    @ResponseBody
    @Operation(summary = "角色:查询", description = "获取:角色列表")
    @RequestMapping(value = "role/search", method = { RequestMethod.GET })
    Page<RoleVO> searchRole(@Parameter(name = "roleType", description = "角色类型岗位角色2、系统角色1、业务角色3") @RequestParam(value = "roleType", required = false) Integer roleType,
                            @Parameter(name = "condition", description = "查询条件") @RequestParam(value = "condition", required = false) String condition,
                            @Parameter(name = "pageIndex", description = "第几页") @RequestParam(value = "pageIndex", required = false) Integer pageIndex,
                            @Parameter(name = "pageSize", description = "一页多少条") @RequestParam(value = "pageSize", required = false) Integer pageSize,
                            @Parameter(name = "realm", description = "域GUID") @RequestParam(value = "realm", required = false) String[] realm) throws IOException;

    /**
     * Given a business role guid, lists the station-type roles under it; the sibling methods that
     * follow return the system roles and the users of the same role.
     */
    @ResponseBody
    @Operation(summary = "角色：获取角色下的岗位角色", description = "获取:角色下的岗位角色")
    @RequestMapping(value = "role/stationRole", method = { RequestMethod.GET })
    List<RoleVO> getStationRoleByBusinessRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam("roleGuid") String roleGuid);

    /**
     * Same input as getStationRoleByBusinessRole, but selects the system-type roles under the
     * business role.
     */
    @ResponseBody
    @Operation(summary = "角色：获取角色下的系统角色", description = "获取:角色下的系统角色")
    @RequestMapping(value = "role/sysRole", method = { RequestMethod.GET })
    List<RoleVO> getSysRoleByBusinessRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam("roleGuid") String roleGuid);

    /**
     * Returns users rather than roles for a single business role guid.
     */
    @ResponseBody
    @Operation(summary = "角色：获取角色下的用户", description = "获取:角色下的用户")
    @RequestMapping(value = "role/users", method = { RequestMethod.GET })
    List<UserVO> getUsersByBusinessRole(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam("roleGuid") String roleGuid);

    /**
     * The Java parameter is named guids but binds to the request parameter roleGuid, so callers
     * send roleGuid=g1&roleGuid=g2 to query two roles at once.
     */
    @ResponseBody
    @Operation(summary = "角色：获取多个角色下的用户", description = "获取:角色下的用户")
    @RequestMapping(value = "role/usersByRoleGuids", method = { RequestMethod.GET })
    List<UserVO> getUsersByBusinessRoleGuids(@Parameter(name = "roleGuid", description = "角色GUID", required = true) @RequestParam("roleGuid") Collection<String> guids);

    /**
     * Paged user search built like searchRole. state filters by user status, described as
     * suspended, activated or normal. All filters are optional and may repeat realm to cover
     * several realms.
     */
    @ResponseBody
    @Operation(summary = "用户:查询", description = "获取:用户列表")
    @RequestMapping(value = "user/search", method = { RequestMethod.GET })
    Page<UserVO> searchUser(@Parameter(name = "state", description = "状态 挂起、激活、正常") @RequestParam(value = "state", required = false) Integer state,
                            @Parameter(name = "condition", description = "查询条件") @RequestParam(value = "condition", required = false) String condition,
                            @Parameter(name = "pageIndex", description = "第几页") @RequestParam(value = "pageIndex", required = false) Integer pageIndex,
                            @Parameter(name = "pageSize", description = "一页多少条") @RequestParam(value = "pageSize", required = false) Integer pageSize,
                            @Parameter(description = "域GUID", required = false) @RequestParam(value = "realm", required = false) String[] realm) throws IOException;

    /**
     * userId is a required Integer; this returns the user's roles without the business-role
     * variants offered by the next two methods.
     */
    @ResponseBody
    @Operation(summary = "角色：获取用户的角色")
    @RequestMapping(value = "user/listRoleByUserId", method = { RequestMethod.GET })
    List<RoleVO> listRoleByUserId(@Parameter(name = "userId", description = "用户ID", required = true) @RequestParam("userId") Integer userId);

    /**
     * Same input as listRoleByUserId at a different path, whose summary names the user's business
     * roles.
     */
    @ResponseBody
    @Operation(summary = "角色：获取用户的业务角色")
    @RequestMapping(value = "user/listRoleWithBusinessRoleByUserId", method = { RequestMethod.GET })
    List<RoleVO> listRoleWithBusinessRoleByUserId(@Parameter(name = "userId", description = "用户ID", required = true) @RequestParam("userId") Integer userId);

    /**
     * effectRoleIds has no required flag, so it defaults to required. A call must send at least
     * the parameter key, e.g. effectRoleIds=r1,r2.
     */
    @ResponseBody
    @Operation(summary = "角色：获取用户的业务角色")
    @RequestMapping(value = "user/listRoleWithBIZByUserId", method = { RequestMethod.GET })
    List<RoleVO> listRoleWithBIZByUserId(@Parameter(name = "userId", description = "用户ID", required = true) @RequestParam("userId") Integer userId,
                                         @Parameter(name = "effectRoleIds", description = "业务角色ID") @RequestParam("effectRoleIds") Collection<String> effectRoleIds);

    /**
     * Returns every user in one unpaged list; for large sets the paged searchUser is the bounded
     * alternative.
     */
    @ResponseBody
    @Operation(summary = "用户：获取所有用户")
    @RequestMapping(value = "user/listAllUser", method = { RequestMethod.GET })
    List<UserVO> listAllUser();

    /**
     * Returns all organisations, mapped under the user/ path prefix at user/listAllOrg.
     */
    @ResponseBody
    @Operation(summary = "机构：获取所有机构")
    @RequestMapping(value = "user/listAllOrg", method = { RequestMethod.GET })
    List<OrgVO> listOrg();

    /**
     * Like listOrg but, per the summary, restricted to organisations of the unit type.
     */
    @ResponseBody
    @Operation(summary = "单位：获取所有单位")
    @RequestMapping(value = "user/listAllUnit", method = { RequestMethod.GET })
    List<OrgVO> listAllUnit();

    /**
     * type is optional. Its description gives 1 for unit and 2 for department, and when it is
     * omitted the method receives null. loginName identifies the user.
     */
    @ResponseBody
    @Operation(summary = "获取用户所在的部门/单位")
    @RequestMapping(value = "org/getUserUnit", method = { RequestMethod.GET })
    List<OrgVO> getUserUnit(@Parameter(name = "type", description = "机构类型单位1、部门2") @RequestParam(value = "type", required = false) Integer type,
                            @Parameter(name = "loginName", description = "用户登录名", required = true) @RequestParam("loginName") String loginName);

    /**
     * Same inputs as getUserUnit, but the declared result is one OrgVO instead of a list.
     */
    @ResponseBody
    @Operation(summary = "获取用户所在的部门/单位")
    @RequestMapping(value = "org/getUserFirstUnit", method = { RequestMethod.GET })
    OrgVO getUserFirstUnit(@Parameter(name = "type", description = "机构类型单位1、部门2") @RequestParam(value = "type", required = false) Integer type,
                           @Parameter(name = "loginName", description = "用户登录名", required = true) @RequestParam("loginName") String loginName);

    /**
     * The old and new passwords are read from the oldPwd and newPwd HTTP headers, not from query
     * parameters. pwdType selects which password changes, 0 for login and 1 for signing per its
     * description. The user is taken from a required JSON body even though the verb is GET.
     */
    @ResponseBody
    @Operation(summary = "修改：用户密码", description = "修改用户密码")
    @RequestMapping(value = "/user/updatePassword", method = { RequestMethod.GET })
    String updatePassword(
            @Parameter(name = "oldPwd", description = "原密码", required = true) @RequestHeader(value = "oldPwd", required = true) String oldPwd,
            @Parameter(name = "newPwd", description = "新密码", required = true) @RequestHeader(value = "newPwd", required = true) String newPwd,
            @Parameter(name = "pwdType", description = "密码类型,0=登录密码,1=签字密码", required = true) @RequestParam(value = "pwdType", required = true) Integer pwdType,
            @RequestBody(required = true) UserVO user);

    /**
     * resultMode has defaultValue "1", which makes it optional despite required=true: an absent
     * value becomes 1 (organisations plus users). 2 adds roles instead of users, and 3 adds both.
     * The orgIds body is optional, and realmGuid may be null.
     */
    @ResponseBody
    @Operation(summary = "查询：机构下用户列表tree", description = "查询：机构下用户列表tree")
    @RequestMapping(value = "/org/getOrgTreeWithUser", method = { RequestMethod.POST })
    List<Map<String, Object>> getOrgTreeWithUser(@Parameter(name = "realmGuid", description = "域标识", required = false) @RequestParam(value = "realmGuid", required = false) String realmGuid,
                                                 @Parameter(name = "resultMode", description = "返回类型（1代表返回机构+用户、2代表返回机构+角色、3代表返回机构+角色+用户）", required = true) @RequestParam(value = "resultMode", defaultValue = "1") Integer resultMode,
                                                 @Parameter(description = "机构ID数组", required = false) @RequestBody(required = false) Integer[] orgIds);

    /**
     * Both guids are required parameters, and the result is a flat list of FunctionVO for that
     * user within one application.
     */
    @ResponseBody
    @Operation(summary = "查询：查询用户功能", description = "查询：查询用户功能")
    @RequestMapping(value = "/org/getFunctionsOfUserByGuid", method = { RequestMethod.GET })
    List<FunctionVO> getFunctionsOfUserByGuid(@Parameter(name = "userGuid", description = "userGuid") @RequestParam("userGuid") String userGuid,
                                              @Parameter(name = "appGuid", description = "appGuid") @RequestParam("appGuid") String appGuid);

    /**
     * Looks a user up by numeric id. It overloads getUser(String), and Java picks this form for
     * Integer or int arguments.
     */
    @ResponseBody
    @Operation(summary = "获取：用户", description = "获取：用户")
    @RequestMapping(value = "/user/getUser", method = { RequestMethod.GET })
    UserVO getUser(@Parameter(name = "userId", description = "userId") @RequestParam("userId") Integer userId);

    @ResponseBody
    @Operation(summary = "获取：用户", description = "获取：用户")
    @RequestMapping(value = "/user/getUserByGuid", method = { RequestMethod.GET })
    UserVO getUserByGuid(String guid);

    /**
     * A second route returning every user, alongside listAllUser; both take no input and return an
     * unpaged list.
     */
    @ResponseBody
    @Operation(summary = "获取：所有用户", description = "获取：所有用户")
    @RequestMapping(value = "/user/getAllUser", method = { RequestMethod.GET })
    List<UserVO> getAllUser();

    /**
     * Takes a single business role guid under the parameter name guid and returns its users.
     */
    @ResponseBody
    @Operation(summary = "获取：通过业务角色获取用户", description = "获取：通过业务角色获取用户")
    @RequestMapping(value = "/user/getUserByBusinessRole", method = { RequestMethod.GET })
    List<UserVO> getUserByBusinessRole(@Parameter(name = "guid", description = "guid") @RequestParam("guid") String guid);

    /**
     * Lists the organisations belonging to one realm. listUnitOfRealmByGuid narrows the same kind
     * of lookup to units.
     */
    @ResponseBody
    @Operation(summary = "获取：通过域获取机构", description = "获取：通过域获取机构")
    @RequestMapping(value = "/org/getOrgsOfRealmByGuid", method = { RequestMethod.GET })
    List<OrgVO> getOrgsOfRealmByGuid(@Parameter(name = "realmGuid", description = "realmGuid") @RequestParam("realmGuid") String realmGuid);

    /**
     * Like getFunctionsOfUserByGuid but across several applications; appIds binds from repeated or
     * comma-separated values, e.g. appIds=a1,a2.
     */
    @ResponseBody
    @Operation(summary = "获取：获取用户功能", description = "获取：获取用户功能")
    @RequestMapping(value = "/fun/getFunctionsOfUserByGuids", method = { RequestMethod.GET })
    List<FunctionVO> getFunctionsOfUserByGuids(@Parameter(name = "guid", description = "guid") @RequestParam("guid") String guid,
                                               @Parameter(name = "appIds", description = "appIds") @RequestParam("appIds") List<String> appIds);

    /**
     * Fetches one organisation by numeric id; getOrgByGuid is the guid-keyed counterpart.
     */
    @ResponseBody
    @Operation(summary = "获取：机构", description = "获取：机构")
    @RequestMapping(value = "/org/getOrgById", method = { RequestMethod.GET })
    OrgVO getOrgById(@Parameter(name = "orgId", description = "orgId") @RequestParam("orgId") Integer orgId);

    /**
     * Guid-keyed single-organisation lookup, returning one OrgVO.
     */
    @ResponseBody
    @Operation(summary = "获取：机构", description = "获取：机构")
    @RequestMapping(value = "/org/getOrgByGuid", method = { RequestMethod.GET })
    OrgVO getOrgByGuid(@Parameter(name = "orgGuid", description = "orgGuid") @RequestParam("orgGuid") String orgGuid);

    /**
     * Takes an organisation id and, per the summary, returns the bureau (局) that organisation
     * belongs to as one OrgVO.
     */
    @ResponseBody
    @Operation(summary = "获取：用户局", description = "获取：用户局")
    @RequestMapping(value = "/org/getBureau", method = { RequestMethod.GET })
    OrgVO getBureau(@Parameter(name = "orgId", description = "orgId") @RequestParam("orgId") Integer orgId);

    /**
     * Both parameters are required. type is a primitive int with no default, so omitting it fails
     * binding rather than meaning all types.
     */
    @ResponseBody
    @Operation(summary = "获取：机构", description = "获取：机构")
    @RequestMapping(value = "/org/listOrgByUserId", method = { RequestMethod.GET })
    List<OrgVO> listOrgByUserId(
            @Parameter(name = "userId", description = "userId") @RequestParam("userId") Integer userId,
            @Parameter(name = "type", description = "type") @RequestParam("type") int type);

    /**
     * Same shape as listRoleWithBIZByUserId, a user id plus a required guid collection, but mapped
     * under role/ and with the collection named roleGuids.
     */
    @ResponseBody
    @Operation(summary = "获取：角色", description = "获取：角色")
    @RequestMapping(value = "/role/listRoleWithBIZRoleByUserId", method = { RequestMethod.GET })
    List<RoleVO> listRoleWithBIZRoleByUserId(@Parameter(name = "userId", description = "userId") @RequestParam("userId") Integer userId,
                                             @Parameter(name = "roleGuids", description = "roleGuids") @RequestParam("roleGuids") Collection<String> roleGuids);

    /**
     * effectRoleIds is a required list here. An empty value still has to be sent as a parameter
     * key for the request to bind.
     */
    @ResponseBody
    @Operation(summary = "获取：业务角色", description = "获取：业务角色")
    @RequestMapping(value = "/role/listBusinessRoleByUser", method = { RequestMethod.GET })
    List<RoleVO> listBusinessRoleByUser(@Parameter(name = "userId", description = "userId") @RequestParam("userId") Integer userId,
                                        @Parameter(name = "effectRoleIds", description = "effectRoleIds") @RequestParam("effectRoleIds") List<String> effectRoleIds);

    /**
     * Despite the name, the ids arrive as strings; e.g. roleIdList=1&roleIdList=2 yields a
     * two-element list.
     */
    @ResponseBody
    @Operation(summary = "获取：角色", description = "获取：角色")
    @RequestMapping(value = "/role/listRoleById", method = { RequestMethod.GET })
    List<RoleVO> listRoleById(@Parameter(name = "roleIdList", description = "roleIdList") @RequestParam("roleIdList") List<String> roleIdList);

    /**
     * Overload of getUser keyed by login name, chosen by Java when the argument is a String.
     */
    @ResponseBody
    @Operation(summary = "获取：用户", description = "获取：用户")
    @RequestMapping(value = "/user/byloginName", method = { RequestMethod.GET })
    UserVO getUser(@Parameter(name = "loginName", description = "loginName") @RequestParam("loginName") String loginName);

    /**
     * All six parameters are required, including both booleans, so a call must spell out every
     * filter. An example is
     * roleGuids=g1&roleRecursive=true&roleTypes=1&orgIds=5&orgRecursive=false&orgTypes=2. The
     * recursive flags decide whether sub-roles or sub-organisations are included when matching.
     */
    @ResponseBody
    @Operation(summary = "获取：过滤用户", description = "获取：过滤用户")
    @RequestMapping(value = "/user/getUsersOfRolesFilterByOrgIds", method = { RequestMethod.GET })
    List<UserVO> getUsersOfRolesFilterByOrgIds(@Parameter(name = "roleGuids", description = "roleGuids") @RequestParam("roleGuids") List<String> roleGuids,
                                               @Parameter(name = "roleRecursive", description = "roleRecursive") @RequestParam("roleRecursive") boolean roleRecursive,
                                               @Parameter(name = "roleTypes", description = "roleTypes") @RequestParam("roleTypes") List<Integer> roleTypes,
                                               @Parameter(name = "orgIds", description = "orgIds") @RequestParam("orgIds") Collection<Integer> orgIds,
                                               @Parameter(name = "orgRecursive", description = "orgRecursive") @RequestParam("orgRecursive") boolean orgRecursive,
                                               @Parameter(name = "orgTypes", description = "orgTypes") @RequestParam("orgTypes") List<Integer> orgTypes);

    /**
     * Single-role lookup by guid; getRoleByName is the name-keyed counterpart.
     */
    @ResponseBody
    @Operation(summary = "获取：角色", description = "获取：角色")
    @RequestMapping(value = "/role/getRoleByGuid", method = { RequestMethod.GET })
    RoleVO getRoleByGuid(@Parameter(name = "roleGuid", description = "roleGuid") @RequestParam("roleGuid") String roleGuid);

    /**
     * Looks a role up by its name and returns at most one RoleVO as declared.
     */
    @ResponseBody
    @Operation(summary = "获取：角色", description = "获取：角色")
    @RequestMapping(value = "/role/getRoleByName", method = { RequestMethod.GET })
    RoleVO getRoleByName(@Parameter(name = "roleName", description = "roleName") @RequestParam("roleName") String roleName);

    /**
     * Lists users, not roles, despite its summary. The role name, the effect role ids and an
     * Integer array of organisation ids are all required filters.
     */
    @ResponseBody
    @Operation(summary = "获取：角色", description = "获取：角色")
    @RequestMapping(value = "/role/listBusinessRoleUserFilterByOrganId", method = { RequestMethod.GET })
    List<UserVO> listBusinessRoleUserFilterByOrganId(@Parameter(name = "roleName", description = "roleName") @RequestParam("roleName") String roleName,
                                                     @Parameter(name = "effectRoleIds", description = "effectRoleIds") @RequestParam("effectRoleIds") List<String> effectRoleIds,
                                                     @Parameter(name = "filterOrgIds", description = "filterOrgIds") @RequestParam("filterOrgIds") Integer[] filterOrgIds);

    /**
     * Both type and organizationId are required Integers, and the users are returned under the
     * role/ path prefix.
     */
    @ResponseBody
    @Operation(summary = "获取：用户", description = "获取：用户")
    @RequestMapping(value = "/role/getUsersByOrgId", method = { RequestMethod.GET })
    List<UserVO> getUsersByOrgId(@Parameter(name = "type", description = "type") @RequestParam("type") Integer type,
                                 @Parameter(name = "organizationId", description = "organizationId") @RequestParam("organizationId") Integer organizationId);

    /**
     * Another user-to-organisation lookup by Integer id, distinct in path from getOrgsByUserId,
     * which uses POST and a primitive int.
     */
    @ResponseBody
    @Operation(summary = "获取：机构", description = "获取：机构")
    @RequestMapping(value = "/org/getOrgansByUserId", method = { RequestMethod.GET })
    List<OrgVO> getOrgansByUserId(@Parameter(name = "userId", description = "userId") @RequestParam("userId") Integer userId);

    /**
     * Batch user fetch: userids binds from repeated or comma-separated values, e.g. userids=3,7
     * gives two ids.
     */
    @ResponseBody
    @Operation(summary = "获取：用户", description = "获取：用户")
    @RequestMapping(value = "/user/listUserByIdList", method = { RequestMethod.GET })
    List<UserVO> listUserByIdList(@Parameter(name = "userids", description = "userids") @RequestParam("userids") List<Integer> userids);

    /**
     * Application-wide function list, with no user filter, unlike getFunctionsOfUserByGuid.
     */
    @ResponseBody
    @Operation(summary = "获取：应用功能", description = "获取：应用功能")
    @RequestMapping(value = "/fun/getFunctionsOfAppByGuid", method = { RequestMethod.GET })
    List<FunctionVO> getFunctionsOfAppByGuid(@Parameter(name = "appGuid", description = "appGuid") @RequestParam("appGuid") String appGuid);

    /**
     * Tree-shaped variant of getOrgTreeWithUser that returns TreeNodeVO. resultMode is a primitive
     * int made safe to omit by its default of 1. orgIds is an optional body even though the verb
     * is GET.
     */
    @ResponseBody
    @Operation(summary = "获取：机构树", description = "获取：机构树")
    @RequestMapping(value = "/org/getExtOrgTree", method = { RequestMethod.GET })
    List<TreeNodeVO> getExtOrgTree(@Parameter(name = "realmGuid", description = "realmGuid") @RequestParam("realmGuid") String realmGuid,
                                   @Parameter(description = "机构ID数组", required = false) @RequestBody(required = false) Collection<Integer> orgIds,
                                   @Parameter(name = "resultMode", description = "返回类型（1代表返回机构+用户、2代表返回机构+角色、3代表返回机构+角色+用户）", required = true) @RequestParam(value = "resultMode", defaultValue = "1") int resultMode);

    /**
     * Takes a login name under the parameter username and returns the stored login password as a
     * plain String.
     */
    @ResponseBody
    @Operation(summary = "获取：密码", description = "获取：密码")
    @RequestMapping(value = "/user/getLoginPwdOfUserByLoginName", method = { RequestMethod.GET })
    String getLoginPwdOfUserByLoginName(@Parameter(name = "username", description = "username") @RequestParam("username") String username);

    /**
     * Signing-password counterpart of getLoginPwdOfUserByLoginName, with the same username
     * parameter.
     */
    @ResponseBody
    @Operation(summary = "获取：签字密码", description = "获取：签字密码")
    @RequestMapping(value = "/user/getSignPwdOfUserByLoginName", method = { RequestMethod.GET })
    String getSignPwdOfUserByLoginName(@Parameter(name = "username", description = "username") @RequestParam("username") String username);

    /**
     * Mapped at the bare path listUserUnit with no module prefix; the user id is a required
     * Integer.
     */
    @ResponseBody
    @Operation(summary = "获取：用户所在的局", description = "用户所在的局")
    @RequestMapping(value = "listUserUnit", method = { RequestMethod.GET })
    List<OrgVO> listUserUnit(@RequestParam("userId") Integer userId);

    /**
     * Narrows getOrgsOfRealmByGuid to unit-type organisations of the realm.
     */
    @ResponseBody
    @Operation(summary = "机构：通过域的guid获取该域下的单位", description = "通过域的guid获取该域下的单位")
    @RequestMapping(value = "org/listUnitOfRealmByGuid", method = { RequestMethod.GET })
    List<OrgVO> listUnitOfRealmByGuid(@RequestParam("realmGuid") String realmGuid);

    /**
     * Returns the organisations a user sits in, at the bare path listUserOrg.
     */
    @ResponseBody
    @Operation(summary = "获取：用户所在的机构", description = "获取用户所在的机构")
    @RequestMapping(value = "listUserOrg", method = { RequestMethod.GET })
    List<OrgVO> listUserOrg(@RequestParam("userId") Integer userId);

    /**
     * Returns every secret key recorded for a user guid as a list, so a user may have several
     * keys.
     */
    @ResponseBody
    @Operation(summary = "秘钥：通过用户GUid获取秘钥", description = "通过用户GUid获取秘钥")
    @RequestMapping(value = "getUserSecretKeysByUserGuid", method = { RequestMethod.GET })
    List<UserSecretKeyVO> getUserSecretKeysByUserGuid(@RequestParam("userGuid") String userGuid);

    /**
     * The user id is taken as a String with no binding annotation, unlike the Integer ids used
     * elsewhere here.
     */
    @ResponseBody
    @Operation(summary = "获取：用户所管理域", description = "用户所管理域")
    @RequestMapping(value = "listManagedRealmsOfUser", method = { RequestMethod.GET })
    List<RealmVO> listManagedRealmsOfUser(String userId);

    /**
     * Returns the user's privileges within one application as PrivilegeNodeDTO nodes, described as
     * a tree.
     */
    @ResponseBody
    @Operation(summary = "查询：用户权限树", description = "查询：用户权限树")
    @RequestMapping(value = "/getUserPrivilegesOfUserByGuid", method = { RequestMethod.GET })
    List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuid(@Parameter(name = "userGuid", description = "userGuid") @RequestParam("userGuid") String userGuid,
                                                         @Parameter(name = "appGuid", description = "appGuid") @RequestParam("appGuid") String appGuid);

    /**
     * Multi-application form of getUserPrivilegesOfUserByGuid; appGuids may repeat or be
     * comma-separated.
     */
    @ResponseBody
    @Operation(summary = "查询：用户权限树", description = "查询：用户权限树")
    @RequestMapping(value = "/getUserPrivilegesOfUserByGuids", method = { RequestMethod.GET })
    List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuids(@Parameter(name = "userGuid", description = "userGuid") @RequestParam("userGuid") String userGuid,
                                                          @Parameter(name = "appGuids", description = "appGuids") @RequestParam("appGuids") List<String> appGuids);

    /**
     * Application-wide privilege tree, with no user filter, keyed only by appGuid.
     */
    @ResponseBody
    @Operation(summary = "查询：应用权限树", description = "查询：应用权限树")
    @RequestMapping(value = "/getPrivilegeNodeOfAppByGuid", method = { RequestMethod.GET })
    List<PrivilegeNodeDTO> getPrivilegeNodeOfAppByGuid(@Parameter(name = "appGuid", description = "appGuid") @RequestParam("appGuid") String appGuid);

}
