/*
 * Three run modes, with a mutable static field holding the current one, initially pr.
 */
package com.nortetia.controller.base;

//标记不同的服务器
public enum RUNMODE {
    ci, qa, pr; // 100%完成提测集成 开发自测通过，集成测试通过标记，补丁环境,质检环境, 正式环境

    public static RUNMODE current = pr;

    public static boolean is_production() {
        return current == pr;
    }
};
