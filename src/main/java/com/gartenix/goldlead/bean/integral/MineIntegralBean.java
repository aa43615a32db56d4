/*
 * Nests a title-and-score pair three classes deep; only the innermost ListBean has fields, so the
 * outer classes serve purely as namespaces for it.
 */
package com.gartenix.goldlead.bean.integral;

public class MineIntegralBean {

    public static class ListBeanX {

        public static class RowsBean {

            /**
             * Both values are strings and stay null until set.
             */
            public static class ListBean {
                private String title;
                private String score;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }
    }
}
