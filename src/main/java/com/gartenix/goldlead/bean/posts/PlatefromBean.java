/*
 * A three-level tree of named nodes: the top object has a name and a list of ListSecond, each
 * ListSecond has a name and a list of ListThree, and only ListThree carries an id. Names are
 * writable at every level, but the lists have no setters and may be null.
 */
package com.gartenix.goldlead.bean.posts;

import java.util.List;

public class PlatefromBean {
    private String name;
    private List<ListSecond> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListSecond> getList() {
        return list;
    }

    public static class ListSecond {
        private String name;
        private List<ListThree> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListThree> getList() {
            return list;
        }

        public static class ListThree {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
