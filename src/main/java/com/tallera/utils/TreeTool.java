/*
 * Builds a nested tree from a flat JSONArray of JSON objects linked by an id field and a parent
 * field. build runs init, which moves every node whose parent equals the root id out of data into
 * root. It then runs parse, which for each node collects the nodes in data whose parent matches
 * its id and stores them, recursively, under the children key. The key names and the root id come
 * from the setters and must be set before build. The input array is changed in place: roots are
 * removed from it, and nodes gain children arrays.
 */
package com.tallera.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

public class TreeTool {
    private JSONArray data; //树形数据
    private JSONArray root; // 根节点数据
    private String idKey = "id"; //数据ID Key
    private String parentKey = "parent"; //数据父节点 Key
    private String childrenKey = "children"; //数据子节点 Key
    private String attributeKey = "attribute"; //数据扩展属性节点
    private String rootId = "0"; //根节点 ID的标识

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getIdKey() {
        return idKey;
    }

    private String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    private String getChildrenKey() {
        return childrenKey;
    }

    public void setChildrenKey(String childrenKey) {
        this.childrenKey = childrenKey;
    }

    private String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    /**
     * The array is kept by reference, so build modifies the caller's array and its objects.
     */
    public TreeTool(JSONArray tree) {
        this.data = tree;
    }

    public TreeTool(Object tree) {
        // JSONArray.toJSON turns a collection or array of beans or maps into a JSONArray of
        // JSONObjects. Any other input makes this cast throw ClassCastException.
        this.data = (JSONArray) JSONArray.toJSON(tree);
    }

    /** 转换为树形结构 数据解析*/

    public void init() {
        // root is rebuilt on every call. A second init finds no roots, because the first call
        // already removed them from data.
        this.root = new JSONArray();
        Iterator<Object> iter = data.iterator();
        while (iter.hasNext()) {
            // Every element must be a JSONObject, or this cast throws ClassCastException.
            JSONObject te = (JSONObject) iter.next();
            // Ids and parents are compared as strings, so id 5 and parent "5" match. A node
            // without a parent value is neither a root nor anyone's child.
            if (te.getString(getParentKey()) != null && te.getString(getParentKey()).equals(getRootId())) {
                root.add(te);
            }
        }
        // Removing the roots means getChildren scans only non-root nodes.
        data.removeAll(root);
    }

    public JSONArray parse() {
        Iterator<Object> iter = root.iterator();
        while (iter.hasNext()) {
            JSONObject te = (JSONObject) iter.next();
            JSONArray childs = getChildren(te);
            // Leaf nodes get no children key at all rather than an empty array.
            if (childs.size() > 0) {
                te.put(getChildrenKey(), parse(childs));
            }
        }
        // root is null until init has run, so calling parse first throws NullPointerException.
        return root;
    }

    /**
     * Recursion depth equals the tree's depth. If ids are duplicated, the same child objects are
     * attached under every node sharing that id.
     */
    public JSONArray parse(JSONArray nodes) {
        for (Object node : nodes) {
            JSONObject te = (JSONObject) node;
            JSONArray childs = getChildren(te);
            if (childs.size() > 0) {
                te.put(getChildrenKey(), parse(childs));
            }
        }
        return nodes;
    }

    public JSONArray getChildren(JSONObject node) {
        JSONArray childs = new JSONArray();
        Iterator<Object> iter = data.iterator();
        while (iter.hasNext()) {
            JSONObject te = (JSONObject) iter.next();
            // The node's id is read as a string; a node without an id yields null, so equals is
            // false and the node gets no children. Each call scans all of data, so building the
            // tree costs about n² comparisons.
            if (te.getString(getParentKey()) != null && te.getString(getParentKey()).equals(node.getString(getIdKey()))) {
                childs.add(te);
            }
        }
        return childs;
    }

    /**
     * For example, data [{id:1,parent:0},{id:2,parent:1},{id:3,parent:2}] returns
     * [{id:1,parent:0,children:[{id:2,parent:1,children:[{id:3,parent:2}]}]}]. Afterwards data
     * still holds nodes 2 and 3.
     */
    public JSONArray build() {
        init();
        parse();
        return root;
    }


}
