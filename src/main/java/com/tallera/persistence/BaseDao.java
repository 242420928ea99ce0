package com.tallera.persistence;

import java.util.List;

/**
 * @Description: 所有Dao的基础接口
 */
public interface BaseDao<T> {

    /**
     * 根据ID，查询一个实体
     */
    T get(String id);

    /**
     * 根据对象条件，查询一个实体
     */
    T get(T entity);

    /**
     * 查询列表
     */
    List<T> findList(T entity);

    /**
     * 查询所有列表
     */
    List<T> findAllList(T entity);

    /**
     * 查询所有列表，无任何条件
     */
    List<T> findAllList();


    /**
     * 插入一个实体
     *
     * @param entity
     * @return 受影响行
     */
    int insert(T entity);

    /**
     * 更新一个实体
     *
     * @param entity
     */
    int update(T entity);

    /**
     * 根据主键，删除一个实体
     *
     * @param id
     */
    @Deprecated
    int delete(String id);

    /**
     * 根据对象，删除一个实体
     *
     * @param t
     */
    int delete(T t);

    /**
     * 根据对象条件，查找条数
     *
     * @param t
     */
    long count(T t);

}
