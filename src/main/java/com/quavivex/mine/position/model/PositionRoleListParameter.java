/*
 * Bundles one Position with the roles to link to it, and is serialised through the inherited
 * toJson as the body of the save and update requests.
 */
package com.quavivex.mine.position.model;

import com.quavivex.base.model.Entity;
import com.quavivex.mine.role.model.Role;

import java.util.HashSet;

/**
 * 岗位及其角色列表参数
 **/
public class PositionRoleListParameter extends Entity {
    private static final long serialVersionUID = 1L;

    private Position position;
    /**
     * Held as a HashSet, so duplicate roles collapse to one.
     */
    private HashSet<Role> roleList;

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public HashSet<Role> getRoleList() {
        return roleList;
    }

    public void setRoleList(HashSet<Role> roleList) {
        this.roleList = roleList;
    }
}
