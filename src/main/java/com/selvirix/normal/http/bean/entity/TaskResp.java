/*
 * Gathers the data of one task page: user fields (upic, name, coin, card_code, url), a timed task
 * block, two task lists and a rank list. The timed block nests three levels deep: TimeTaskDTO
 * holds NewInfoDTO, which holds a TaskListDTO list. Reaching a row therefore means null-checking
 * time_task, then new_info, then task_list. date_task and up_task share DateTaskDTO, so code
 * written for one list reads the other. Getters return the stored references, never copies, and
 * setters take them as given.
 */
package com.selvirix.normal.http.bean.entity;

import java.util.List;

public class TaskResp {

    private String upic;
    private String name;
    /**
     * Text, not a number, so parse it before adding or comparing: as strings, "10" sorts before
     * "9".
     */
    private String coin;
    private String card_code;
    private String url;
    /**
     * A wrapper with a single field; if it is never set, the whole timed block is null.
     */
    private TimeTaskDTO time_task;
    /**
     * date_task and up_task are separate lists of the same type, and either one may be null while
     * the other is filled.
     */
    private List<DateTaskDTO> date_task;
    private List<DateTaskDTO> up_task;
    /**
     * Rows keep the order passed to setRank_list; nothing here sorts them by coin.
     */
    private List<RankListDTO> rank_list;

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TimeTaskDTO getTime_task() {
        return time_task;
    }

    public void setTime_task(TimeTaskDTO time_task) {
        this.time_task = time_task;
    }

    public List<DateTaskDTO> getDate_task() {
        return date_task;
    }

    public void setDate_task(List<DateTaskDTO> date_task) {
        this.date_task = date_task;
    }

    public List<DateTaskDTO> getUp_task() {
        return up_task;
    }

    public void setUp_task(List<DateTaskDTO> up_task) {
        this.up_task = up_task;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListDTO> rank_list) {
        this.rank_list = rank_list;
    }

    public static class TimeTaskDTO {

        /**
         * The only field of TimeTaskDTO; it stays null until set.
         */
        private NewInfoDTO new_info;

        public NewInfoDTO getNew_info() {
            return new_info;
        }

        public void setNew_info(NewInfoDTO new_info) {
            this.new_info = new_info;
        }

        /**
         * next_time is in seconds.
         */
        public static class NewInfoDTO {

            /**
             * is_show and is_do are ints that default to 0, not booleans, so any value passes;
             * this class fixes no meaning for any value.
             */
            private int is_show;
            private int is_do;
            private String btn_close_text;
            /**
             * An int of seconds; multiply by 1000 for milliseconds, so 90 becomes 90000.
             * Multiplying in int arithmetic overflows above 2147483 seconds, so widen to long
             * before multiplying.
             */
            private int next_time;
            /**
             * Null until set. Each row carries its own is_do and button texts, separate from the
             * same-named fields on NewInfoDTO.
             */
            private List<TaskListDTO> task_list;

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public int getIs_do() {
                return is_do;
            }

            public void setIs_do(int is_do) {
                this.is_do = is_do;
            }

            public String getBtn_close_text() {
                return btn_close_text;
            }

            public void setBtn_close_text(String btn_close_text) {
                this.btn_close_text = btn_close_text;
            }

            public int getNext_time() {
                return next_time;
            }

            public void setNext_time(int next_time) {
                this.next_time = next_time;
            }

            public List<TaskListDTO> getTask_list() {
                return task_list;
            }

            public void setTask_list(List<TaskListDTO> task_list) {
                this.task_list = task_list;
            }

            public static class TaskListDTO {

                private String icon;
                private String coin;
                /**
                 * Row-level is_do, independent of NewInfoDTO.is_do; it defaults to 0.
                 */
                private int is_do;
                /**
                 * Both labels are stored side by side, and this class holds no rule for which one
                 * to show.
                 */
                private String btn_open_text;
                private String btn_close_text;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getCoin() {
                    return coin;
                }

                public void setCoin(String coin) {
                    this.coin = coin;
                }

                public int getIs_do() {
                    return is_do;
                }

                public void setIs_do(int is_do) {
                    this.is_do = is_do;
                }

                public String getBtn_open_text() {
                    return btn_open_text;
                }

                public void setBtn_open_text(String btn_open_text) {
                    this.btn_open_text = btn_open_text;
                }

                public String getBtn_close_text() {
                    return btn_close_text;
                }

                public void setBtn_close_text(String btn_close_text) {
                    this.btn_close_text = btn_close_text;
                }
            }
        }
    }

    /**
     * type 2 and 3 are text rows, 4 is an input row. inputStr holds what the user typed.
     */
    public static class DateTaskDTO {

        /**
         * An int id that defaults to 0 when never set.
         */
        private int id;
        /**
         * A plain int with no check; a row whose type is never set reads 0, which matches none of
         * 2, 3 or 4.
         */
        private int type;
        private String icon;
        private String title;
        /**
         * A colour kept as text; nothing here parses it or checks its format.
         */
        private String title_color;
        private String coin;
        private String desc;
        /**
         * max_num and do_num are separate ints with no check between them. A row with neither set
         * reads 0 and 0, so integer division of one by the other would throw ArithmeticException.
         */
        private int max_num;
        private int do_num;
        private int is_do;
        private int is_show;
        private String btn_open_text;
        private String btn_close_text;
        /**
         * input_title and input_color stay null on any row where they are never set; nothing here
         * requires them for type 4.
         */
        private String input_title;
        private String input_color;
        private String url;
        /**
         * Unlike the snake_case fields, it starts null, so reading it before anything is typed
         * needs a null check. The value is kept only in this row object.
         */
        private String inputStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getDo_num() {
            return do_num;
        }

        public void setDo_num(int do_num) {
            this.do_num = do_num;
        }

        public int getIs_do() {
            return is_do;
        }

        public void setIs_do(int is_do) {
            this.is_do = is_do;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getBtn_open_text() {
            return btn_open_text;
        }

        public void setBtn_open_text(String btn_open_text) {
            this.btn_open_text = btn_open_text;
        }

        public String getBtn_close_text() {
            return btn_close_text;
        }

        public void setBtn_close_text(String btn_close_text) {
            this.btn_close_text = btn_close_text;
        }

        public String getInput_title() {
            return input_title;
        }

        public void setInput_title(String input_title) {
            this.input_title = input_title;
        }

        public String getInput_color() {
            return input_color;
        }

        public void setInput_color(String input_color) {
            this.input_color = input_color;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInputStr() {
            return inputStr;
        }

        public void setInputStr(String inputStr) {
            this.inputStr = inputStr;
        }
    }

    /**
     * One rank row with name and coin text. Because coin is a String, ordering rows by it requires
     * parsing first: as text, "100" sorts before "20".
     */
    public static class RankListDTO {

        private String name;
        private String coin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
