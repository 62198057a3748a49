/*
 * Declares the contract for an organisation, user and permission service covering users,
 * organisations, roles, realms, passwords, function lists and privilege nodes. It inherits further
 * members from OrupBaseService. Methods exchange value objects such as UserVO, OrgVO and RoleVO,
 * identified by string guids or integer ids. Paged searches return Spring Data Page objects.
 */
package com.melnelor.orup.service;

import com.melnelor.common.security.OrupBaseService;
import com.melnelor.common.security.vo.FunctionVO;
import com.melnelor.common.security.vo.OrgVO;
import com.melnelor.common.security.vo.PrivilegeNodeDTO;
import com.melnelor.common.security.vo.PwdChangeVO;
import com.melnelor.common.security.vo.RealmVO;
import com.melnelor.common.security.vo.RoleVO;
import com.melnelor.common.security.vo.UserSecretKeyVO;
import com.melnelor.common.security.vo.UserVO;
import com.melnelor.common.util.tree.TreeNodeVO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;

/**
 * Every method here is implicitly public and abstract, so the explicit public modifiers on the
 * password, sign and phone methods change nothing; implementing classes must also satisfy
 * OrupBaseService.
 */
public interface OrupAdapterService extends OrupBaseService {

    /**
     * Role guids and org ids accept any Collection, such as a Set, but the two type filters must
     * be Lists; both recursion flags are primitive booleans and cannot be null.
     */
    List<UserVO> getUsersOfRolesFilterByOrgIds(
            Collection<String> roleGuids, boolean roleRecursive,
            List<Integer> roleTypes, Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes);

    RoleVO save(RoleVO roleVO);

    RoleVO saveRoleDirct(RoleVO roleVO);

    void addUsersToOrg(String orgGuid, List<String> userGuids);

    /**
     * The trailing parameter is varargs, so a call with only the first guid passes an empty array,
     * and the same holds for the two member methods below.
     */
    void addRoleMembersToRole(String systemRoleGuid, String... systemRoleGuids);

    List<OrgVO> getOrgsByUserId(int userId);

    void addUserMembersToRole(String systemRoleGuid, String... userGuids);

    void deleteMembersFromRole(String systemRoleGuid, String... memberGuids);

    List<RoleVO> listRoleById(List<String> roleGuids);

    OrgVO addOrg(OrgVO orgVO, String parentOrgGuid,String realmGuid);

    UserVO addUser(UserVO userVO, String parentOrgGuid);

    /**
     * Page index and size are boxed Integers here and may be null, unlike searchUser below, which
     * takes primitive ints.
     */
    Page<RoleVO> searchRole(Integer roleType, String condition, Integer pageIndex, Integer pageSize, Collection<String> realms);

    List<RoleVO> getStationRolesOfRole(String systemRoleGuid);

    List<RoleVO> getSysRolesOfRole(String systemRoleGuid);

    RoleVO getRoleByGuid(String systemRoleGuid);

    List<RoleVO> getStationRoleByBusinessRole(final String businessRoleGuid);

    List<UserVO> getUserByBusinessRole(final String businessRoleGuid);

    /**
     * This overloads the String version above, so a bare null argument fails to compile as
     * ambiguous and callers must cast it to String or Collection.
     */
    List<UserVO> getUserByBusinessRole(final Collection<String> businessRoleGuids);

    List<UserVO> getUsersOfRole(String systemRoleGuid);

    Page<UserVO> searchUser(Integer state,String condition,int pageIndex, int pageSize,Collection<String> realms);

    UserVO getUserById(Integer userId);

    /**
     * The organ ids are boxed varargs, so individual elements may be null and the array may be
     * empty.
     */
    List<UserVO> listBusinessRoleUserFilterByOrganId(final String businessRoleGuid,
                                                     final List<String> systemRoleGuids,
                                                     final Integer... organIds);

    List<OrgVO> getUserUnit(Integer userId,String realmGuid);

    List<UserVO> getUsersByOrgId(Integer orgId,Integer status);

    List<OrgVO> getOrgansByUserId(int userId);

    OrgVO getUserFirstUnit(Integer userId,String realmGuid);

    List<OrgVO> listUserOrg(Integer userId);

    List<OrgVO> getOrgsOfRealmByGuid(String realmGuid);

    List<RoleVO> listBusinessRoleByUser(Integer userId, List<String> prvRoleGuids);

    List<RoleVO> listRoleByUserId(Integer loginUserId);

    List<RoleVO> listRoleWithBIZRoleByUserId(Integer loginUserId);

    List<RoleVO> listRoleWithBIZRoleByUserId(Integer loginUserId, Collection<String> guids );

    List<UserVO> listAllUser();

    List<OrgVO> listAllOrg();

    List<OrgVO> listAllUnit();

    /**
     * getUser is overloaded on String and Integer, so getUser(null) does not compile without a
     * cast.
     */
    UserVO getUser(String userGuid);

    UserVO getUser(Integer userId);

    UserVO getUserByGuid(String userGuid);

    List<UserVO> listUserByIdList(List<Integer> userIdList);

    OrgVO getOrgById(Integer orgId);

    OrgVO getOrg(String orgGuid);

    OrgVO getBureau(Integer orgId);

    List<OrgVO> getBureauById(Integer orgId);

    List<OrgVO> listOrgByUserId(Integer userId, int orgType);

    OrgVO getMainBureau();

    /**
     * Both the second parameter and the result are Map<Integer, OrgVO>, the same map type that
     * getBureauByTreeMap accepts, so the returned map can be passed straight to it.
     */
    Map<Integer, OrgVO> buildOrgTreeMapByChildren(List<OrgVO> allOrgVO,Map<Integer, OrgVO> orgTree);

    OrgVO getBureauByTreeMap(OrgVO orgVO,Map<Integer, OrgVO> orgTree);

    /**
     * changePwd is overloaded by arity: this form returns a String, while the PwdChangeVO form
     * returns a Boolean, which as a boxed type may also be null.
     */
    public String changePwd(String oldPwd, String newPwd, Integer pwdType, UserVO user);

    public String verifySign(String userGuid, String signCode);

    public String updateMobilephone(String loginName, String mobilephone, Integer type);

    public Boolean changePwd(PwdChangeVO changeVO);

    /**
     * Unlike getExtOrgTree, resultMode here is a boxed Integer and may be null; orgIds is a raw
     * Collection, so the compiler checks nothing about its element type.
     */
    List<Map<String, Object>> getOrgTreeWithUser(String realmGuid, Collection orgIds, Integer resultMode);

    List<UserVO> getAllUser();

    /**
     * 获取用户的功能列表
     *
     * @param userGuid
     * @param appGuid
     * @return
     */
    List<FunctionVO> getFunctionsOfUserByGuid(String userGuid,String appGuid);

    /**
     * 获取用户关联的功能列表
     *
     * @param userGuid
     * @param appGuids
     * @return
     */
    List<FunctionVO> getFunctionsOfUserByGuids(String userGuid, List<String> appGuids);

    /**
     * 获取应用关联的功能列表
     *
     * @param appGuid
     * @return
     */
    List<FunctionVO> getFunctionsOfAppByGuid(String appGuid);

    /**
     * 获得用户的功能授权信息
     *
     * @param userGuid
     * @param appGuid
     * @return
     */
    List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuid(String userGuid, String appGuid);

    /**
     * 获取用户关联的权限列表
     *
     * @param userGuid
     * @param appGuids
     * @return
     */
    List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuids(String userGuid, List<String> appGuids);

    /**
     * 获得应用的功能权限信息
     *
     * @param appGuid
     * @return
     */
    List<PrivilegeNodeDTO> getPrivilegeNodeOfAppByGuid(String appGuid);

    /**
     * The raw Collection parameter accepts any element type, and resultMode is a primitive int, so it
     * cannot be null.
     */
    List<TreeNodeVO> getExtOrgTree(String realmGuid, Collection orgIds, int resultMode);

    String getLoginPwdOfUserByLoginName(String loginName);

    String getSignPwdOfUserByLoginName(String loginName);

    List<OrgVO> listUserUnit(Integer userId);

    List<RealmVO> listManagedRealmsOfUser(String userGuid);

    List<OrgVO> listUnitOfRealmByGuid(String realmGuid);

    List<UserSecretKeyVO> getUserSecretKeysByUserGuid(String userGuid);

    /**
     * updateUser and updateOrg return a boxed Boolean rather than a primitive, so callers unboxing
     * the result must allow for null.
     */
    Boolean updateUser(UserVO userVO);

    Boolean updateOrg(OrgVO orgVO);

    List<RealmVO> getAllRealms();

	RoleVO getRoleByName(String roleName);

	RoleVO addRole(RoleVO role);

	void deleteRole(String systemRoleGuid);

	RoleVO modifyRole(RoleVO roleVO);
}
