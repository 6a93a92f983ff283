package com.taltefen.xuanshitec.jiangxiaodian.dao;

import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;

/**
 * Read side of user storage, bound through DatabaseBindable.
 */
public interface UserReader extends DatabaseBindable {
    /**
     * Query user information by id. Returns null if no
     * such user is found.
     *
     * @param id of the user.
     * @return the user info.
     */
    UserInfo queryUserById(String id);
}
