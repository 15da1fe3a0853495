/*
 * Holds a search reply as a list of entries, each with an int id, a name and an upic string,
 * filled and read through plain getters and setters.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class YmSearchResp {

    /**
     * Null until setList runs, so callers must handle null as well as an empty list.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {

        private int id;
        private String name;
        private String upic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }
    }
}
