/*
 * Implements OrupRemoteService by passing each call to OrupAdapterService, mostly unchanged. The
 * few methods that do more adapt arguments before delegating: arrays become lists with null kept
 * as null, missing page numbers and sizes get defaults, a realm guid from the call overrides the
 * one in the body, and a login name is resolved to a user before org lookups. Methods that change
 * role membership return the fixed text "success" once the service call returns, so a failure
 * surfaces only as an exception. No state is kept beyond the injected service.
 */
package com.melnelor.orup.controller;

import com.melnelor.common.security.vo.FunctionVO;
import com.melnelor.common.security.vo.OrgVO;
import com.melnelor.common.security.vo.PrivilegeNodeDTO;
import com.melnelor.common.security.vo.RealmVO;
import com.melnelor.common.security.vo.RoleVO;
import com.melnelor.common.security.vo.UserSecretKeyVO;
import com.melnelor.common.security.vo.UserVO;
import com.melnelor.common.util.tree.TreeNodeVO;
import com.melnelor.orup.service.OrupAdapterService;
import com.melnelor.orup.service.OrupRemoteService;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * ORUP 的 HTTP 接口，逐个转给 OrupAdapterService
 */
@RestController
public class OrupRemoteController implements OrupRemoteService {

    /**
     * Single collaborator, supplied through the constructor; every endpoint ends in a call on it.
     */
    private final OrupAdapterService orupAdapterService;

    public OrupRemoteController(OrupAdapterService orupAdapterService) {
        this.orupAdapterService = orupAdapterService;
    }

    /**
     * Keeps null as null, so the service sees no realm list and applies no realm filter;
     * Arrays.asList gives a fixed-size view backed by the array.
     */
    private static List<String> asList(String[] values) {
        return values == null ? null : Arrays.asList(values);
    }

    @Override
    public RoleVO saveRole(RoleVO role) {
        return orupAdapterService.save(role);
    }

    /**
     * Argument order differs from the service, which takes the org first, then the parent guid,
     * then the realm guid. A blank parentGuid makes the service fall back to the parent guid
     * inside org.
     */
    @Override
    public OrgVO saveOrg(String realmGuid, String parentGuid, OrgVO org) {
        return orupAdapterService.addOrg(org, parentGuid, realmGuid);
    }

    @Override
    public RoleVO modifyRole(RoleVO role) {
        return orupAdapterService.modifyRole(role);
    }

    @Override
    public List<RealmVO> getAllRealms() {
        return orupAdapterService.getAllRealms();
    }

    @Override
    public void addUsersToOrg(String orgGuid, List<String> userGuids) {
        orupAdapterService.addUsersToOrg(orgGuid, userGuids);
    }

    @Override
    public List<OrgVO> getOrgsByUserId(int userId) {
        return orupAdapterService.getOrgsByUserId(userId);
    }

    /**
     * A realm guid with text overwrites the one in the body; null or blank keeps the body's value.
     * The null second argument means the new user is not linked to any organization.
     */
    @Override
    public UserVO saveUser(String realmGuid, UserVO user) {
        if (StringUtils.hasText(realmGuid)) {
            user.setRealmGuid(realmGuid);
        }
        return orupAdapterService.addUser(user, null);
    }

    @Override
    public Boolean updateOrg(OrgVO org) {
        return orupAdapterService.updateOrg(org);
    }

    @Override
    public Boolean updateUser(UserVO user) {
        return orupAdapterService.updateUser(user);
    }

    @Override
    public RoleVO saveRoleDirct(RoleVO role) {
        return orupAdapterService.saveRoleDirct(role);
    }

    /**
     * Membership rows are upserts, so adding an existing member again is harmless; the text is
     * returned no matter how many guids matched anything.
     */
    @Override
    public String addRoleMembersToRole(String roleGuid, String[] roleMemberGuids) {
        orupAdapterService.addRoleMembersToRole(roleGuid, roleMemberGuids);
        return "success";
    }

    @Override
    public RoleVO addRole(RoleVO role) {
        return orupAdapterService.addRole(role);
    }

    @Override
    public void deleteRole(String roleGuid) {
        orupAdapterService.deleteRole(roleGuid);
    }

    @Override
    public String addUserMembersToRole(String roleGuid, String[] userMemberGuids) {
        orupAdapterService.addUserMembersToRole(roleGuid, userMemberGuids);
        return "success";
    }

    @Override
    public String deleteMembersFromRole(String roleGuid, String[] memberGuids) {
        orupAdapterService.deleteMembersFromRole(roleGuid, memberGuids);
        return "success";
    }

    /**
     * Null paging values are passed through; the service's search helper defaults them to page 1
     * and size 10.
     */
    @Override
    public Page<RoleVO> searchRole(Integer roleType, String condition, Integer pageIndex, Integer pageSize, String[] realm) {
        return orupAdapterService.searchRole(roleType, condition, pageIndex, pageSize, asList(realm));
    }

    @Override
    public List<RoleVO> getStationRoleByBusinessRole(String roleGuid) {
        return orupAdapterService.getStationRoleByBusinessRole(roleGuid);
    }

    /**
     * Direct members only: roles of type 1 that are members of the given role.
     */
    @Override
    public List<RoleVO> getSysRoleByBusinessRole(String roleGuid) {
        return orupAdapterService.getSysRolesOfRole(roleGuid);
    }

    /**
     * Users that are direct members of the role; nested member roles are not followed, unlike
     * getUsersByBusinessRoleGuids.
     */
    @Override
    public List<UserVO> getUsersByBusinessRole(String roleGuid) {
        return orupAdapterService.getUsersOfRole(roleGuid);
    }

    /**
     * Follows membership through nested roles at any depth, so users of member roles are included.
     */
    @Override
    public List<UserVO> getUsersByBusinessRoleGuids(Collection<String> guids) {
        return orupAdapterService.getUserByBusinessRole(guids);
    }

    /**
     * Defaults are applied here because the service takes primitive ints: a null pageIndex becomes
     * 1, the first page, and a null pageSize becomes 10.
     */
    @Override
    public Page<UserVO> searchUser(Integer state, String condition, Integer pageIndex, Integer pageSize, String[] realm) {
        return orupAdapterService.searchUser(state, condition, pageIndex == null ? 1 : pageIndex, pageSize == null ? 10 : pageSize, asList(realm));
    }

    @Override
    public List<RoleVO> listRoleByUserId(Integer userId) {
        return orupAdapterService.listRoleByUserId(userId);
    }

    @Override
    public List<RoleVO> listRoleWithBusinessRoleByUserId(Integer userId) {
        // Returns the user's direct roles plus every role that holds them, at any depth.
        return orupAdapterService.listRoleWithBIZRoleByUserId(userId);
    }

    @Override
    public List<RoleVO> listRoleWithBIZByUserId(Integer userId, Collection<String> effectRoleIds) {
        // Same expansion as above, then keeps only guids found in effectRoleIds; null or empty
        // keeps all.
        return orupAdapterService.listRoleWithBIZRoleByUserId(userId, effectRoleIds);
    }

    @Override
    public List<UserVO> listAllUser() {
        return orupAdapterService.listAllUser();
    }

    @Override
    public List<OrgVO> listOrg() {
        return orupAdapterService.listAllOrg();
    }

    @Override
    public List<OrgVO> listAllUnit() {
        return orupAdapterService.listAllUnit();
    }

    /**
     * Resolves the login name first; an unknown name yields an immutable empty list. With type
     * null the user's directly linked orgs of any type are returned, otherwise only those whose
     * type equals it; neither walks up to the enclosing unit, unlike listUserUnit.
     */
    @Override
    public List<OrgVO> getUserUnit(Integer type, String loginName) {
        UserVO user = orupAdapterService.getUser(loginName);
        if (user == null) {
            return List.of();
        }
        return type == null ? orupAdapterService.listUserOrg(user.getId()) : orupAdapterService.listOrgByUserId(user.getId(), type);
    }

    /**
     * Takes the first of getUserUnit's id-ordered list, so the linked org with the lowest id wins;
     * null when there is none.
     */
    @Override
    public OrgVO getUserFirstUnit(Integer type, String loginName) {
        List<OrgVO> units = getUserUnit(type, loginName);
        return units.isEmpty() ? null : units.get(0);
    }

    @Override
    public String updatePassword(String oldPwd, String newPwd, Integer pwdType, UserVO user) {
        return orupAdapterService.changePwd(oldPwd, newPwd, pwdType, user);
    }

    /**
     * Null orgIds stays null, which the tree builder treats like an empty list: every org of the
     * realm becomes a starting point. The service takes resultMode last.
     */
    @Override
    public List<Map<String, Object>> getOrgTreeWithUser(String realmGuid, Integer resultMode, Integer[] orgIds) {
        return orupAdapterService.getOrgTreeWithUser(realmGuid, orgIds == null ? null : Arrays.asList(orgIds), resultMode);
    }

    @Override
    public List<FunctionVO> getFunctionsOfUserByGuid(String userGuid, String appGuid) {
        return orupAdapterService.getFunctionsOfUserByGuid(userGuid, appGuid);
    }

    /**
     * Looks up by numeric id; the String overload further down looks up by login name.
     */
    @Override
    public UserVO getUser(Integer userId) {
        return orupAdapterService.getUser(userId);
    }

    @Override
    public UserVO getUserByGuid(String guid) {
        return orupAdapterService.getUserByGuid(guid);
    }

    @Override
    public List<UserVO> getAllUser() {
        return orupAdapterService.getAllUser();
    }

    @Override
    public List<UserVO> getUserByBusinessRole(String guid) {
        return orupAdapterService.getUserByBusinessRole(guid);
    }

    @Override
    public List<OrgVO> getOrgsOfRealmByGuid(String realmGuid) {
        return orupAdapterService.getOrgsOfRealmByGuid(realmGuid);
    }

    @Override
    public List<FunctionVO> getFunctionsOfUserByGuids(String guid, List<String> appIds) {
        return orupAdapterService.getFunctionsOfUserByGuids(guid, appIds);
    }

    @Override
    public OrgVO getOrgById(Integer orgId) {
        return orupAdapterService.getOrgById(orgId);
    }

    @Override
    public OrgVO getOrgByGuid(String orgGuid) {
        return orupAdapterService.getOrg(orgGuid);
    }

    /**
     * Nearest org of type 1 at or above the given org, or null when the id is unknown or no
     * ancestor is a unit.
     */
    @Override
    public OrgVO getBureau(Integer orgId) {
        return orupAdapterService.getBureau(orgId);
    }

    @Override
    public List<OrgVO> listOrgByUserId(Integer userId, int type) {
        return orupAdapterService.listOrgByUserId(userId, type);
    }

    @Override
    public List<RoleVO> listRoleWithBIZRoleByUserId(Integer userId, Collection<String> roleGuids) {
        return orupAdapterService.listRoleWithBIZRoleByUserId(userId, roleGuids);
    }

    @Override
    public List<RoleVO> listBusinessRoleByUser(Integer userId, List<String> effectRoleIds) {
        return orupAdapterService.listBusinessRoleByUser(userId, effectRoleIds);
    }

    @Override
    public List<RoleVO> listRoleById(List<String> roleIdList) {
        return orupAdapterService.listRoleById(roleIdList);
    }

    @Override
    public UserVO getUser(String loginName) {
        return orupAdapterService.getUser(loginName);
    }

    @Override
    public List<UserVO> getUsersOfRolesFilterByOrgIds(List<String> roleGuids, boolean roleRecursive, List<Integer> roleTypes,
                                                      Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes) {
        return orupAdapterService.getUsersOfRolesFilterByOrgIds(roleGuids, roleRecursive, roleTypes, orgIds, orgRecursive, orgTypes);
    }

    @Override
    public RoleVO getRoleByGuid(String roleGuid) {
        return orupAdapterService.getRoleByGuid(roleGuid);
    }

    @Override
    public RoleVO getRoleByName(String roleName) {
        return orupAdapterService.getRoleByName(roleName);
    }

    /**
     * The service uses the first argument as the guid of the role whose direct member roles are
     * considered.
     */
    @Override
    public List<UserVO> listBusinessRoleUserFilterByOrganId(String roleName, List<String> effectRoleIds, Integer[] filterOrgIds) {
        return orupAdapterService.listBusinessRoleUserFilterByOrganId(roleName, effectRoleIds, filterOrgIds);
    }

    /**
     * The type argument lands in the service's second parameter, which is compared with each
     * user's state; null keeps every user of the org.
     */
    @Override
    public List<UserVO> getUsersByOrgId(Integer type, Integer organizationId) {
        return orupAdapterService.getUsersByOrgId(organizationId, type);
    }

    @Override
    public List<OrgVO> getOrgansByUserId(Integer userId) {
        return orupAdapterService.getOrgansByUserId(userId);
    }

    @Override
    public List<UserVO> listUserByIdList(List<Integer> userids) {
        return orupAdapterService.listUserByIdList(userids);
    }

    @Override
    public List<FunctionVO> getFunctionsOfAppByGuid(String appGuid) {
        return orupAdapterService.getFunctionsOfAppByGuid(appGuid);
    }

    /**
     * Same forest as getOrgTreeWithUser, but kept nested as TreeNodeVO instead of flattened into
     * rows.
     */
    @Override
    public List<TreeNodeVO> getExtOrgTree(String realmGuid, Collection<Integer> orgIds, int resultMode) {
        return orupAdapterService.getExtOrgTree(realmGuid, orgIds, resultMode);
    }

    /**
     * The stored login password for the login name, or null when no user has that name.
     */
    @Override
    public String getLoginPwdOfUserByLoginName(String username) {
        return orupAdapterService.getLoginPwdOfUserByLoginName(username);
    }

    @Override
    public String getSignPwdOfUserByLoginName(String username) {
        return orupAdapterService.getSignPwdOfUserByLoginName(username);
    }

    /**
     * Unlike listUserOrg, maps each linked org up to its nearest unit and drops repeats.
     */
    @Override
    public List<OrgVO> listUserUnit(Integer userId) {
        return orupAdapterService.listUserUnit(userId);
    }

    @Override
    public List<OrgVO> listUnitOfRealmByGuid(String realmGuid) {
        return orupAdapterService.listUnitOfRealmByGuid(realmGuid);
    }

    @Override
    public List<OrgVO> listUserOrg(Integer userId) {
        return orupAdapterService.listUserOrg(userId);
    }

    @Override
    public List<UserSecretKeyVO> getUserSecretKeysByUserGuid(String userGuid) {
        return orupAdapterService.getUserSecretKeysByUserGuid(userGuid);
    }

    @Override
    public List<RealmVO> listManagedRealmsOfUser(String userId) {
        return orupAdapterService.listManagedRealmsOfUser(userId);
    }

    /**
     * Builds the forest from the user's granted functions only; a granted function whose parent is
     * not granted becomes a root.
     */
    @Override
    public List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuid(String userGuid, String appGuid) {
        return orupAdapterService.getUserPrivilegesOfUserByGuid(userGuid, appGuid);
    }

    @Override
    public List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuids(String userGuid, List<String> appGuids) {
        return orupAdapterService.getUserPrivilegesOfUserByGuids(userGuid, appGuids);
    }

    @Override
    public List<PrivilegeNodeDTO> getPrivilegeNodeOfAppByGuid(String appGuid) {
        return orupAdapterService.getPrivilegeNodeOfAppByGuid(appGuid);
    }
}
