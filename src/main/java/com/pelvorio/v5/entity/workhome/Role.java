package com.pelvorio.v5.entity.workhome;

import java.util.List;

/**
 * data of the company centre's role list (APIUrl.ROLELIST).
 */
public class Role {
    private List<RoleList> list;

    public List<RoleList> getList() { return list; }

    public static class RoleList {
        private String id;
        private String roleName;
        // 1: the staff's role
        private int select;

        public String getId() { return id; }

        public String getRoleName() { return roleName; }

        public int getSelect() { return select; }
    }
}
