/*
 * Implements the organization, user, role and function operations directly on database tables
 * through a JdbcTemplate, mapping rows to the VO classes by column name. Most reads go through
 * small helpers that add a where clause and sort by id, so a first match means the lowest id. Role
 * membership and child organizations are expanded query by query with closure, while bureau
 * lookups load every organization into an id map once per call and walk parent links in memory.
 * Display trees are built by attaching nodes to their parent in a second pass, and one member
 * table links roles to both users and roles by guid.
 */
package com.melnelor.orup.service.impl;

import com.melnelor.common.security.vo.FunctionVO;
import com.melnelor.common.security.vo.OrgVO;
import com.melnelor.common.security.vo.PrivilegeNodeDTO;
import com.melnelor.common.security.vo.PwdChangeVO;
import com.melnelor.common.security.vo.RealmVO;
import com.melnelor.common.security.vo.RoleVO;
import com.melnelor.common.security.vo.UserSecretKeyVO;
import com.melnelor.common.security.vo.UserVO;
import com.melnelor.common.util.tree.TreeNodeVO;
import com.melnelor.orup.service.OrupAdapterService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 组织、角色、用户、权限的数据库实现
 */
@Service
public class OrupAdapterServiceImpl implements OrupAdapterService {

    /** 角色的成员（用户或角色） */
    private static final String MEMBERS = "select member_guid from orup_role_member where role_guid = ?";
    /** 以该角色或用户为成员的角色 */
    private static final String HOLDERS = "select role_guid from orup_role_member where member_guid = ?";
    /** 下级机构 */
    private static final String CHILD_ORGS = "select id from orup_org where parent_id = ?";
    /**
     * Org type code for a unit, kept boxed so UNIT.equals(type) gives false rather than failing
     * when type is null.
     */
    private static final Integer UNIT = 1;

    /**
     * The only state of the class, so every call reads current rows.
     */
    private final JdbcTemplate jdbc;

    public OrupAdapterServiceImpl(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /**
     * Maps each row to a new instance of type by matching snake_case columns to camelCase
     * properties, for example realm_guid to realmGuid.
     */
    private <T> List<T> list(Class<T> type, String sql, Object... args) {
        return jdbc.query(sql, BeanPropertyRowMapper.newInstance(type), args);
    }

    /**
     * Null on no rows; with the id ordering of the query helpers, the lowest id wins when several
     * rows match.
     */
    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    /**
     * Keeps a guid the caller supplied; only a null guid is replaced by a random UUID string.
     */
    private static String guidOf(String guid) {
        return guid != null ? guid : UUID.randomUUID().toString();
    }

    /**
     * Writes the bean's properties into matching columns and leaves id to the database. execute
     * only returns the row count, so the generated id is not copied back into row; callers re-read
     * the row by guid to get it.
     */
    private void insert(String table, Object row) {
        new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("id").execute(new BeanPropertySqlParameterSource(row));
    }

    /** 从给定的值出发，按 sql 逐层查出的所有值（含自身） */
    private <T> Set<T> closure(Collection<T> start, Class<T> type, String sql) {
        Set<T> all = new LinkedHashSet<>(start);
        Deque<T> todo = new ArrayDeque<>(start);
        while (!todo.isEmpty()) {
            for (T next : jdbc.queryForList(sql, type, todo.pop())) {
                if (all.add(next)) {
                    todo.add(next);
                }
            }
        }
        return all;
    }

    /**
     * where is appended as SQL text, so callers pass fixed clauses with ? placeholders; an empty
     * string selects all rows.
     */
    private List<OrgVO> orgs(String where, Object... args) {
        return list(OrgVO.class, "select * from orup_org " + where + " order by id", args);
    }

    private List<UserVO> users(String where, Object... args) {
        return list(UserVO.class, "select * from orup_user " + where + " order by id", args);
    }

    private List<RoleVO> roles(String where, Object... args) {
        return list(RoleVO.class, "select * from orup_role " + where + " order by id", args);
    }

    /**
     * One upsert per guid keyed on the pair, so repeating a member adds no second row; an empty
     * array changes nothing.
     */
    private void addMembers(String roleGuid, String... memberGuids) {
        for (String memberGuid : memberGuids) {
            jdbc.update("merge into orup_role_member key (role_guid, member_guid) values (?, ?)", roleGuid, memberGuid);
        }
    }

    // 域

    @Override
    public List<RealmVO> getAllRealms() {
        return list(RealmVO.class, "select * from orup_realm order by id");
    }

    @Override
    public List<RealmVO> listManagedRealmsOfUser(String userGuid) {
        return list(RealmVO.class, "select * from orup_realm where manager_guid = ? order by id", userGuid);
    }

    // 机构

    @Override
    public OrgVO addOrg(OrgVO orgVO, String parentOrgGuid, String realmGuid) {
        // The explicit parentOrgGuid wins when it has text, otherwise the org's own parentGuid is
        // looked up. When that guid matches no org, parentId and parentGuid keep whatever the
        // caller set.
        OrgVO parent = getOrg(StringUtils.hasText(parentOrgGuid) ? parentOrgGuid : orgVO.getParentGuid());
        if (parent != null) {
            orgVO.setParentId(parent.getId());
            orgVO.setParentGuid(parent.getGuid());
        }
        // The realm argument applies to units only; for other types the realmGuid already in orgVO
        // is stored unchanged.
        if (StringUtils.hasText(realmGuid) && UNIT.equals(orgVO.getType())) {
            orgVO.setRealmGuid(realmGuid);
        }
        orgVO.setGuid(guidOf(orgVO.getGuid()));
        insert("orup_org", orgVO);
        // Re-read so the returned org carries the database-generated id.
        return getOrg(orgVO.getGuid());
    }

    @Override
    public Boolean updateOrg(OrgVO orgVO) {
        // Overwrites all five columns from orgVO, so null fields clear stored values; true when at
        // least one row had this guid.
        return jdbc.update("update orup_org set name = ?, type = ?, parent_id = ?, parent_guid = ?, realm_guid = ? where guid = ?",
                orgVO.getName(), orgVO.getType(), orgVO.getParentId(), orgVO.getParentGuid(), orgVO.getRealmGuid(), orgVO.getGuid()) > 0;
    }

    @Override
    public OrgVO getOrgById(Integer orgId) {
        return first(orgs("where id = ?", orgId));
    }

    @Override
    public OrgVO getOrg(String orgGuid) {
        return first(orgs("where guid = ?", orgGuid));
    }

    @Override
    public List<OrgVO> listAllOrg() {
        return orgs("");
    }

    @Override
    public List<OrgVO> listAllUnit() {
        return orgs("where type = ?", UNIT);
    }

    @Override
    public List<OrgVO> getOrgsOfRealmByGuid(String realmGuid) {
        return orgs("where realm_guid = ?", realmGuid);
    }

    @Override
    public List<OrgVO> listUnitOfRealmByGuid(String realmGuid) {
        return orgs("where realm_guid = ? and type = ?", realmGuid, UNIT);
    }

    @Override
    public void addUsersToOrg(String orgGuid, List<String> userGuids) {
        for (String userGuid : userGuids) {
            // The select turns both guids into ids; if either guid matches nothing it yields no
            // row and nothing is written, and an existing pair is kept once.
            jdbc.update("merge into orup_org_user key (org_id, user_id) select o.id, u.id from orup_org o, orup_user u where o.guid = ? and u.guid = ?",
                    orgGuid, userGuid);
        }
    }

    @Override
    public List<OrgVO> listUserOrg(Integer userId) {
        // Direct links in orup_org_user only; parent organizations are not added.
        return orgs("where id in (select org_id from orup_org_user where user_id = ?)", userId);
    }

    @Override
    public List<OrgVO> getOrgsByUserId(int userId) {
        return listUserOrg(userId);
    }

    @Override
    public List<OrgVO> getOrgansByUserId(int userId) {
        return listUserOrg(userId);
    }

    @Override
    public List<OrgVO> listOrgByUserId(Integer userId, int orgType) {
        // orgType is boxed for Objects.equals, so orgs with a null type never match.
        return listUserOrg(userId).stream().filter(org -> Objects.equals(org.getType(), orgType)).toList();
    }

    @Override
    public List<UserVO> getUsersByOrgId(Integer orgId, Integer status) {
        // status is checked in memory after loading every linked user of the org; null keeps all.
        return users("where id in (select user_id from orup_org_user where org_id = ?)", orgId).stream()
                .filter(user -> status == null || status.equals(user.getState())).toList();
    }

    // 局

    private Map<Integer, OrgVO> orgTreeMap() {
        // Reloads every org on each call, so lookups see current rows at the cost of one
        // full-table read each.
        return buildOrgTreeMapByChildren(listAllOrg(), new HashMap<>());
    }

    @Override
    public Map<Integer, OrgVO> buildOrgTreeMapByChildren(List<OrgVO> allOrgVO, Map<Integer, OrgVO> orgTree) {
        // Keys by id, a later org with the same id replacing an earlier one; the map passed in is
        // filled and returned.
        allOrgVO.forEach(org -> orgTree.put(org.getId(), org));
        return orgTree;
    }

    @Override
    public OrgVO getBureauByTreeMap(OrgVO orgVO, Map<Integer, OrgVO> orgTree) {
        // Starts at orgVO itself, so a unit returns itself; otherwise climbs parentId links
        // through orgTree. Example: department 5 whose parent 3 has type 1 returns org 3. Ends
        // with null when orgVO is null or a parentId is null or absent from the map.
        for (OrgVO org = orgVO; org != null; org = org.getParentId() == null ? null : orgTree.get(org.getParentId())) {
            if (UNIT.equals(org.getType())) {
                return org;
            }
        }
        return null;
    }

    @Override
    public OrgVO getBureau(Integer orgId) {
        Map<Integer, OrgVO> orgTree = orgTreeMap();
        // An unknown orgId gives a null start and so a null result.
        return getBureauByTreeMap(orgTree.get(orgId), orgTree);
    }

    @Override
    public List<OrgVO> getBureauById(Integer orgId) {
        Map<Integer, OrgVO> orgTree = orgTreeMap();
        List<OrgVO> bureaus = new ArrayList<>();
        // After each unit found, the search resumes from that unit's parent, giving the chain of
        // units from nearest outward. Example: unit 3 inside department 2 inside unit 1 gives [3,
        // 1]; the list is empty when no unit is found.
        for (OrgVO bureau = getBureauByTreeMap(orgTree.get(orgId), orgTree); bureau != null;
             bureau = bureau.getParentId() == null ? null : getBureauByTreeMap(orgTree.get(bureau.getParentId()), orgTree)) {
            bureaus.add(bureau);
        }
        return bureaus;
    }

    @Override
    public OrgVO getMainBureau() {
        // A top-level unit is one with no parent; when several exist, the lowest id is returned.
        return first(orgs("where type = ? and parent_id is null", UNIT));
    }

    @Override
    public List<OrgVO> listUserUnit(Integer userId) {
        Map<Integer, OrgVO> orgTree = orgTreeMap();
        // Each directly linked org is replaced by its nearest unit; orgs without one are dropped,
        // and distinct removes repeats when two departments share a unit, both taken from the same
        // map.
        return listUserOrg(userId).stream().map(org -> getBureauByTreeMap(org, orgTree))
                .filter(Objects::nonNull).distinct().toList();
    }

    @Override
    public List<OrgVO> getUserUnit(Integer userId, String realmGuid) {
        // A blank realmGuid keeps every unit; otherwise only units whose realmGuid equals it.
        return listUserUnit(userId).stream()
                .filter(unit -> !StringUtils.hasText(realmGuid) || realmGuid.equals(unit.getRealmGuid())).toList();
    }

    @Override
    public OrgVO getUserFirstUnit(Integer userId, String realmGuid) {
        return first(getUserUnit(userId, realmGuid));
    }

    // 机构树

    private static TreeNodeVO node(String id, String text, String type) {
        // Children start as an empty mutable list so orgTree can append child orgs, users and
        // roles.
        return new TreeNodeVO(id, text, type, new ArrayList<>());
    }

    /** 域（为空时全部）中的机构，给定 orgIds 时只取这些，连同其全部下级 */
    private List<TreeNodeVO> orgTree(String realmGuid, Collection<?> orgIds, Integer resultMode) {
        // Null resultMode counts as 1. Mode 1 adds users under each org, mode 2 adds roles, and
        // any other value adds both.
        int mode = resultMode == null ? 1 : resultMode;
        List<OrgVO> allOrgs = listAllOrg();
        // Starting orgs are those in the realm, all realms when blank, and, when orgIds is
        // non-empty, also in orgIds; closure then adds every descendant through parent_id,
        // whatever its realm.
        Set<Integer> ids = closure(allOrgs.stream()
                .filter(org -> !StringUtils.hasText(realmGuid) || realmGuid.equals(org.getRealmGuid()))
                .filter(org -> isEmpty(orgIds) || orgIds.contains(org.getId()))
                .map(OrgVO::getId).toList(), Integer.class, CHILD_ORGS);
        List<OrgVO> treeOrgs = allOrgs.stream().filter(org -> ids.contains(org.getId())).toList();
        Map<Integer, TreeNodeVO> nodes = new LinkedHashMap<>();
        treeOrgs.forEach(org -> nodes.put(org.getId(), node(org.getGuid(), org.getName(), "org")));
        List<TreeNodeVO> roots = new ArrayList<>();
        // Second pass: an org whose parent is outside the selection, or that has no parent,
        // becomes a root, so a selected subtree appears at top level. All nodes exist before this
        // pass, so the parent lookup works in any order.
        treeOrgs.forEach(org -> {
            TreeNodeVO parent = nodes.get(org.getParentId());
            (parent == null ? roots : parent.getChildren()).add(nodes.get(org.getId()));
        });
        // Runs after all org nodes are linked, so within each org the child org nodes come before
        // its users and roles; it costs one or two queries per org.
        nodes.forEach((orgId, orgNode) -> {
            if (mode != 2) {
                getUsersByOrgId(orgId, null).forEach(user -> orgNode.getChildren().add(node(user.getGuid(), user.getName(), "user")));
            }
            if (mode != 1) {
                roles("where org_id = ?", orgId).forEach(role -> orgNode.getChildren().add(node(role.getGuid(), role.getName(), "role")));
            }
        });
        return roots;
    }

    /**
     * Depth-first, parent before children: each row gets the node's id and its parent's id as pId,
     * null for roots. Example: org X holding user U gives row X with pId null, then row U with pId
     * X. Ids here are guids, not database ids.
     */
    private static void flatten(List<TreeNodeVO> nodes, String parentGuid, List<Map<String, Object>> rows) {
        for (TreeNodeVO node : nodes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", node.getId());
            row.put("pId", parentGuid);
            row.put("name", node.getText());
            row.put("type", node.getType());
            rows.add(row);
            flatten(node.getChildren(), node.getId(), rows);
        }
    }

    @Override
    public List<Map<String, Object>> getOrgTreeWithUser(String realmGuid, Collection orgIds, Integer resultMode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        flatten(orgTree(realmGuid, orgIds, resultMode), null, rows);
        return rows;
    }

    @Override
    public List<TreeNodeVO> getExtOrgTree(String realmGuid, Collection orgIds, int resultMode) {
        return orgTree(realmGuid, orgIds, resultMode);
    }

    // 用户

    @Override
    public UserVO addUser(UserVO userVO, String parentOrgGuid) {
        // The guid is fixed before the insert so the org link and the re-read can find the new
        // row.
        userVO.setGuid(guidOf(userVO.getGuid()));
        insert("orup_user", userVO);
        if (StringUtils.hasText(parentOrgGuid)) {
            addUsersToOrg(parentOrgGuid, List.of(userVO.getGuid()));
        }
        return getUserByGuid(userVO.getGuid());
    }

    @Override
    public Boolean updateUser(UserVO userVO) {
        // Password columns are left untouched and change only through changePwd; the other listed
        // columns are overwritten, null included.
        return jdbc.update("update orup_user set login_name = ?, name = ?, mobilephone = ?, state = ?, realm_guid = ? where guid = ?",
                userVO.getLoginName(), userVO.getName(), userVO.getMobilephone(), userVO.getState(), userVO.getRealmGuid(), userVO.getGuid()) > 0;
    }

    @Override
    public UserVO getUser(Integer userId) {
        return getUserById(userId);
    }

    @Override
    public UserVO getUserById(Integer userId) {
        return first(users("where id = ?", userId));
    }

    @Override
    public UserVO getUser(String loginName) {
        return first(users("where login_name = ?", loginName));
    }

    @Override
    public UserVO getUserByGuid(String userGuid) {
        return first(users("where guid = ?", userGuid));
    }

    @Override
    public List<UserVO> listAllUser() {
        return users("");
    }

    @Override
    public List<UserVO> getAllUser() {
        return listAllUser();
    }

    @Override
    public List<UserVO> listUserByIdList(List<Integer> userIdList) {
        // The cast keeps the array as one bound parameter for any(?) instead of letting varargs
        // spread its elements into separate arguments.
        return users("where id = any(?)", (Object) userIdList.toArray());
    }

    /** 按类型、名称（包含 condition）、域分页查询 */
    private <T> Page<T> search(Class<T> type, String table, String typeColumn, Integer typeValue, String condition,
                               Integer pageIndex, Integer pageSize, Collection<String> realms, String... nameColumns) {
        // where 1 = 1 lets every optional filter be appended the same way with and.
        StringBuilder where = new StringBuilder(" where 1 = 1");
        List<Object> args = new ArrayList<>();
        if (typeValue != null) {
            where.append(" and ").append(typeColumn).append(" = ?");
            args.add(typeValue);
        }
        if (StringUtils.hasText(condition)) {
            where.append(" and (").append(String.join(" or ", Arrays.stream(nameColumns).map(column -> column + " like ?").toList())).append(')');
            Arrays.stream(nameColumns).forEach(column -> args.add("%" + condition + "%"));
        }
        if (!isEmpty(realms)) {
            where.append(" and realm_guid = any(?)");
            args.add(realms.toArray());
        }
        int index = pageIndex == null ? 1 : pageIndex;
        int size = pageSize == null ? 10 : pageSize;
        // Counts with the filter arguments only; limit and offset are appended to args afterwards,
        // so this call must stay before them.
        Long total = jdbc.queryForObject("select count(*) from " + table + where, Long.class, args.toArray());
        args.add(size);
        // Offset from the 1-based page: page 3 of size 10 skips 20 rows. PageRequest is 0-based,
        // hence index - 1, and it rejects a page below 0 or a size below 1.
        args.add((index - 1) * size);
        return new PageImpl<>(list(type, "select * from " + table + where + " order by id limit ? offset ?", args.toArray()),
                PageRequest.of(index - 1, size), total);
    }

    @Override
    public Page<UserVO> searchUser(Integer state, String condition, int pageIndex, int pageSize, Collection<String> realms) {
        // condition matches either the display name or the login name.
        return search(UserVO.class, "orup_user", "state", state, condition, pageIndex, pageSize, realms, "name", "login_name");
    }

    @Override
    public String getLoginPwdOfUserByLoginName(String loginName) {
        UserVO user = getUser(loginName);
        return user == null ? null : user.getLoginPwd();
    }

    @Override
    public String getSignPwdOfUserByLoginName(String loginName) {
        UserVO user = getUser(loginName);
        return user == null ? null : user.getSignPwd();
    }

    @Override
    public String changePwd(String oldPwd, String newPwd, Integer pwdType, UserVO user) {
        // The stored row is found by the login name in user; no other field of user is read.
        UserVO stored = getUser(user.getLoginName());
        if (stored == null) {
            return "用户不存在";
        }
        // pwdType 1 selects the signing password; null, 0 or any other value selects the login
        // password.
        boolean sign = Integer.valueOf(1).equals(pwdType);
        if (!Objects.equals(sign ? stored.getSignPwd() : stored.getLoginPwd(), oldPwd)) {
            return "原密码错误";
        }
        // The column name is one of two fixed literals, never taken from input.
        jdbc.update("update orup_user set " + (sign ? "sign_pwd" : "login_pwd") + " = ? where id = ?", newPwd, stored.getId());
        return "success";
    }

    @Override
    public Boolean changePwd(PwdChangeVO changeVO) {
        // Only loginName is copied because the other overload reads nothing else from user; its
        // text result is reduced to success or not.
        UserVO user = new UserVO();
        user.setLoginName(changeVO.getLoginName());
        return "success".equals(changePwd(changeVO.getOldPwd(), changeVO.getNewPwd(), changeVO.getPwdType(), user));
    }

    @Override
    public String verifySign(String userGuid, String signCode) {
        UserVO user = getUserByGuid(userGuid);
        if (user == null) {
            return "用户不存在";
        }
        // success only when the stored signing password equals signCode.
        return Objects.equals(user.getSignPwd(), signCode) ? "success" : "签字密码错误";
    }

    @Override
    public String updateMobilephone(String loginName, String mobilephone, Integer type) {
        // Any updated row counts as success; no matching login name is reported as a missing user.
        return jdbc.update("update orup_user set mobilephone = ? where login_name = ?", mobilephone, loginName) > 0 ? "success" : "用户不存在";
    }

    @Override
    public List<UserSecretKeyVO> getUserSecretKeysByUserGuid(String userGuid) {
        return list(UserSecretKeyVO.class, "select * from orup_user_secret_key where user_guid = ? order by id", userGuid);
    }

    // 角色

    @Override
    public RoleVO addRole(RoleVO role) {
        role.setGuid(guidOf(role.getGuid()));
        insert("orup_role", role);
        return getRoleByGuid(role.getGuid());
    }

    @Override
    public RoleVO saveRoleDirct(RoleVO roleVO) {
        // Always takes the insert path, unlike save, which updates when the guid exists.
        return addRole(roleVO);
    }

    @Override
    public RoleVO modifyRole(RoleVO roleVO) {
        // Overwrites name, type, realm and org from roleVO; returns null when no role has the
        // guid, since the re-read finds nothing.
        jdbc.update("update orup_role set name = ?, type = ?, realm_guid = ?, org_id = ? where guid = ?",
                roleVO.getName(), roleVO.getType(), roleVO.getRealmGuid(), roleVO.getOrgId(), roleVO.getGuid());
        return getRoleByGuid(roleVO.getGuid());
    }

    @Override
    public RoleVO save(RoleVO roleVO) {
        // Upsert by guid: a null or unknown guid matches no role and leads to addRole, which
        // assigns a guid when it is null.
        return getRoleByGuid(roleVO.getGuid()) != null ? modifyRole(roleVO) : addRole(roleVO);
    }

    @Override
    public void deleteRole(String systemRoleGuid) {
        // Besides the role row, removes its memberships in both directions and its function
        // grants, so no member or grant row keeps pointing at the deleted guid.
        jdbc.update("delete from orup_role where guid = ?", systemRoleGuid);
        jdbc.update("delete from orup_role_member where role_guid = ? or member_guid = ?", systemRoleGuid, systemRoleGuid);
        jdbc.update("delete from orup_role_function where role_guid = ?", systemRoleGuid);
    }

    @Override
    public RoleVO getRoleByGuid(String systemRoleGuid) {
        return first(roles("where guid = ?", systemRoleGuid));
    }

    @Override
    public RoleVO getRoleByName(String roleName) {
        return first(roles("where name = ?", roleName));
    }

    @Override
    public List<RoleVO> listRoleById(List<String> roleGuids) {
        return roles("where guid = any(?)", (Object) roleGuids.toArray());
    }

    @Override
    public Page<RoleVO> searchRole(Integer roleType, String condition, Integer pageIndex, Integer pageSize, Collection<String> realms) {
        return search(RoleVO.class, "orup_role", "type", roleType, condition, pageIndex, pageSize, realms, "name");
    }

    @Override
    public void addRoleMembersToRole(String systemRoleGuid, String... systemRoleGuids) {
        // Writes to the same member table as addUserMembersToRole; whether a guid belongs to a
        // role or a user is not checked.
        addMembers(systemRoleGuid, systemRoleGuids);
    }

    @Override
    public void addUserMembersToRole(String systemRoleGuid, String... userGuids) {
        addMembers(systemRoleGuid, userGuids);
    }

    @Override
    public void deleteMembersFromRole(String systemRoleGuid, String... memberGuids) {
        // One delete per guid; guids that are not members are ignored.
        for (String memberGuid : memberGuids) {
            jdbc.update("delete from orup_role_member where role_guid = ? and member_guid = ?", systemRoleGuid, memberGuid);
        }
    }

    /**
     * Direct member roles of roleGuid with the given type; nested members are not followed.
     * Argument order matches the placeholders: type first, then the guid inside MEMBERS.
     */
    private List<RoleVO> memberRoles(String roleGuid, int type) {
        return roles("where type = ? and guid in (" + MEMBERS + ")", type, roleGuid);
    }

    @Override
    public List<RoleVO> getStationRolesOfRole(String systemRoleGuid) {
        // Type 2 is the station role code.
        return memberRoles(systemRoleGuid, 2);
    }

    @Override
    public List<RoleVO> getStationRoleByBusinessRole(String businessRoleGuid) {
        return getStationRolesOfRole(businessRoleGuid);
    }

    @Override
    public List<RoleVO> getSysRolesOfRole(String systemRoleGuid) {
        // Type 1 is the system role code.
        return memberRoles(systemRoleGuid, 1);
    }

    @Override
    public List<UserVO> getUsersOfRole(String systemRoleGuid) {
        // Only direct user members; member roles are skipped because their guids match no user
        // row.
        return users("where guid in (" + MEMBERS + ")", systemRoleGuid);
    }

    @Override
    public List<UserVO> getUserByBusinessRole(String businessRoleGuid) {
        return getUserByBusinessRole(List.of(businessRoleGuid));
    }

    @Override
    public List<UserVO> getUserByBusinessRole(Collection<String> businessRoleGuids) {
        // closure over MEMBERS collects role and user guids at every depth, and the user query
        // keeps the ones that are users. Example: B has station role S and user U1, and S has U2;
        // closure is {B, S, U1, U2} and the result is U1 and U2.
        return users("where guid = any(?)", (Object) closure(businessRoleGuids, String.class, MEMBERS).toArray());
    }

    @Override
    public List<RoleVO> listRoleByUserId(Integer loginUserId) {
        // Direct roles only, joining each member guid to the user's guid.
        return roles("where guid in (select m.role_guid from orup_role_member m join orup_user u on u.guid = m.member_guid where u.id = ?)", loginUserId);
    }

    @Override
    public List<RoleVO> listRoleWithBIZRoleByUserId(Integer loginUserId) {
        List<String> direct = listRoleByUserId(loginUserId).stream().map(RoleVO::getGuid).toList();
        // Climbs through HOLDERS to roles that hold the user's roles, at any depth. Example: a
        // user in S, with S a member of B, gives S and B; a user with no roles gives an empty
        // array and so no rows.
        return roles("where guid = any(?)", (Object) closure(direct, String.class, HOLDERS).toArray());
    }

    @Override
    public List<RoleVO> listRoleWithBIZRoleByUserId(Integer loginUserId, Collection<String> guids) {
        // A null or empty guids collection keeps all roles.
        return listRoleWithBIZRoleByUserId(loginUserId).stream().filter(role -> isEmpty(guids) || guids.contains(role.getGuid())).toList();
    }

    @Override
    public List<RoleVO> listBusinessRoleByUser(Integer userId, List<String> prvRoleGuids) {
        // Type 3 is the business role code.
        return listRoleWithBIZRoleByUserId(userId, prvRoleGuids).stream().filter(role -> Objects.equals(role.getType(), 3)).toList();
    }

    /** 角色的直接用户成员，给定 orgIds 时只取直属于其中（类型在 orgTypes 中）机构的用户 */
    private List<UserVO> usersOfRoles(Collection<String> roleGuids, Collection<Integer> orgIds, Collection<Integer> orgTypes) {
        // One org query per user when orgIds is non-empty; a user passes if any directly linked
        // org is in orgIds and, when orgTypes is non-empty, has one of those types. With orgIds
        // empty, orgTypes has no effect.
        return users("where guid in (select member_guid from orup_role_member where role_guid = any(?))", (Object) roleGuids.toArray()).stream()
                .filter(user -> isEmpty(orgIds) || listUserOrg(user.getId()).stream()
                        .anyMatch(org -> orgIds.contains(org.getId()) && (isEmpty(orgTypes) || orgTypes.contains(org.getType()))))
                .toList();
    }

    @Override
    public List<UserVO> getUsersOfRolesFilterByOrgIds(Collection<String> roleGuids, boolean roleRecursive, List<Integer> roleTypes,
                                                      Collection<Integer> orgIds, boolean orgRecursive, List<Integer> orgTypes) {
        // Recursive expansion follows MEMBERS and so also collects user guids; listRoleById keeps
        // only the guids that are roles.
        Collection<String> roles = roleRecursive ? closure(roleGuids, String.class, MEMBERS) : roleGuids;
        List<String> kept = listRoleById(new ArrayList<>(roles)).stream()
                .filter(role -> isEmpty(roleTypes) || roleTypes.contains(role.getType())).map(RoleVO::getGuid).toList();
        // orgRecursive widens orgIds to all descendant orgs; an empty orgIds is passed on
        // unchanged and means no org filter.
        return usersOfRoles(kept, orgRecursive && !isEmpty(orgIds) ? closure(orgIds, Integer.class, CHILD_ORGS) : orgIds, orgTypes);
    }

    @Override
    public List<UserVO> listBusinessRoleUserFilterByOrganId(String businessRoleGuid, List<String> roleGuids, Integer... organIds) {
        // Direct member roles of the given role, cut down to roleGuids when that is non-empty;
        // their users are then filtered by direct org membership, an empty organIds array meaning
        // no filter.
        List<String> memberRoles = roles("where guid in (" + MEMBERS + ")", businessRoleGuid).stream().map(RoleVO::getGuid)
                .filter(guid -> isEmpty(roleGuids) || roleGuids.contains(guid)).toList();
        return usersOfRoles(memberRoles, Arrays.asList(organIds), null);
    }

    // 功能与权限

    private static List<PrivilegeNodeDTO> privilegeTree(List<FunctionVO> functions) {
        // Same two-pass build as orgTree: nodes by guid first, then each function is attached to
        // its parent or, when the parent guid is null or absent from functions, made a root.
        // Siblings keep the input order, which is by id.
        Map<String, PrivilegeNodeDTO> nodes = new LinkedHashMap<>();
        functions.forEach(function -> nodes.put(function.getGuid(), new PrivilegeNodeDTO(function.getGuid(), function.getName(), new ArrayList<>())));
        List<PrivilegeNodeDTO> roots = new ArrayList<>();
        functions.forEach(function -> {
            PrivilegeNodeDTO parent = nodes.get(function.getParentGuid());
            (parent == null ? roots : parent.getChildren()).add(nodes.get(function.getGuid()));
        });
        return roots;
    }

    @Override
    public List<FunctionVO> getFunctionsOfAppByGuid(String appGuid) {
        return list(FunctionVO.class, "select * from orup_function where app_guid = ? order by id", appGuid);
    }

    @Override
    public List<FunctionVO> getFunctionsOfUserByGuid(String userGuid, String appGuid) {
        UserVO user = getUserByGuid(userGuid);
        if (user == null) {
            // A fresh mutable list for an unknown user.
            return new ArrayList<>();
        }
        // Includes roles held indirectly, so grants on an enclosing role reach the user. Example:
        // a user in S, S a member of B, and function F granted to B; F is returned for its app.
        Object[] roleGuids = listRoleWithBIZRoleByUserId(user.getId()).stream().map(RoleVO::getGuid).toArray();
        return list(FunctionVO.class, "select * from orup_function where app_guid = ? and guid in "
                + "(select function_guid from orup_role_function where role_guid = any(?)) order by id", appGuid, roleGuids);
    }

    @Override
    public List<FunctionVO> getFunctionsOfUserByGuids(String userGuid, List<String> appGuids) {
        // Each app resolves the user and roles again; results are concatenated in appGuids order,
        // and a repeated app guid repeats its functions.
        return appGuids.stream().flatMap(appGuid -> getFunctionsOfUserByGuid(userGuid, appGuid).stream()).toList();
    }

    @Override
    public List<PrivilegeNodeDTO> getPrivilegeNodeOfAppByGuid(String appGuid) {
        // Every function of the app, with no user filter.
        return privilegeTree(getFunctionsOfAppByGuid(appGuid));
    }

    @Override
    public List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuid(String userGuid, String appGuid) {
        return privilegeTree(getFunctionsOfUserByGuid(userGuid, appGuid));
    }

    @Override
    public List<PrivilegeNodeDTO> getUserPrivilegesOfUserByGuids(String userGuid, List<String> appGuids) {
        // One forest per app, concatenated; apps are not merged under a shared node.
        return appGuids.stream().flatMap(appGuid -> getUserPrivilegesOfUserByGuid(userGuid, appGuid).stream()).toList();
    }
}
