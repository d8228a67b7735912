/*
 * Holds a nested, in-memory form of a detail response: a status code and message on top, then a
 * data set whose table is a list of detail records, where each record carries its own list of
 * first-level entries, and each entry carries a list of second-level replies. All state lives in
 * plain private fields reached through public getters and setters, with no validation, copying or
 * derived values, except for `getData`, which reaches through the data set and table to return the
 * first record. A caller must populate `DataSet` and its table before calling `getData`. Setters
 * store list references as given, and getters hand the same references back.
 */
package com.evtavik.skbapp.money.bean;

import java.util.List;

/**
 * Top-level container; `getData` is its only member that does more than read or write a single
 * field.
 */
public class MoneyDetailModel {

    /**
     * Primitive `int`, so it reads as 0 until `setStatus` is called; an unset status cannot be
     * told apart from a real 0.
     */
    private int status;
    private String message;
    /**
     * Named with a capital first letter, unlike the other fields, while its accessors are
     * `getDataSet`/`setDataSet`. Under the JavaBeans naming rule the property name is `dataSet`,
     * so property-based and field-based access see different names. Renaming the field changes
     * only the field-based name.
     */
    private DataSetBean DataSet;

    /**
     * Shortcut for `getDataSet().getTable().get(0)`, returning only the first record. The data set
     * and its table must be non-null and the table must hold at least one element. Otherwise the
     * chain throws `NullPointerException` (null data set or table) or `IndexOutOfBoundsException`
     * (empty table). Any records after index 0 are ignored here and are reachable only through
     * `getTable()`.
     */
    public DataSetBean.MoneyDetailBean getData() {
        return getDataSet().getTable().get(0);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so changes made through it, such as replacing its
     * table, are seen by later `getData` calls.
     */
    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    /**
     * Static nested class, so it can be created without an outer `MoneyDetailModel`, as `new
     * MoneyDetailModel.DataSetBean()`, and then attached with `setDataSet`.
     */
    public static class DataSetBean {
        /**
         * Also capitalized like `DataSet`. The list is kept by reference with no copy, and no
         * element or size rule is enforced; `getData` depends on index 0 existing.
         */
        private List<MoneyDetailBean> Table;

        /**
         * Hands back the live list, so adding, removing or reordering through it changes which
         * record `getData` returns as the first one.
         */
        public List<MoneyDetailBean> getTable() {
            return Table;
        }

        public void setTable(List<MoneyDetailBean> Table) {
            this.Table = Table;
        }

        /**
         * One detail record. It mixes numeric fields (`id`, `s_mony`, `s_topdays`, `cjstate`,
         * `sjstate`) with many string fields, plus a nested list of `PingrenBean` entries. Every
         * field is read and written independently; no setter checks or converts its value.
         */
        public static class MoneyDetailBean {

            /**
             * Primitive `int`, defaulting to 0 when never set; the other record-level ids in this
             * class, such as `s_fid` and `s_yid`, are held as strings instead.
             */
            private int id;
            private String s_name;
            private String s_text;
            /**
             * Only `double` field in the record; it defaults to 0.0 and is stored exactly as
             * given, with no rounding or scale applied by this class.
             */
            private double s_mony;
            private String s_fid;
            private String s_dz;
            private String s_wz;
            /**
             * `s_pic` through `s_pic5` below are five separate string fields rather than a list,
             * so code that handles all of them must read each getter in turn.
             */
            private String s_pic;
            private String s_zt;
            private String s_jg;
            private String s_type;
            private String s_sk;
            private String s_fig;
            private String s_b;
            private String s_date;
            private String s_zan;
            private String s_yid;
            private String s_ydate;
            private String s_yname;
            private String s_ymm;
            private String s_fx;
            private String s_yx;
            private String s_wdate;
            private String s_jd;
            private String s_wd;
            private String e_date;
            private String s_pic2;
            private String s_pic3;
            private String s_pic4;
            private String s_pic5;
            private String yfq;
            private String ffq;
            private String s_reason;
            private String s_fpj;
            private String s_ypj;
            private String s_topif;
            /**
             * Primitive `int`, unlike the string-typed `s_topif` next to it, so it reads as 0
             * rather than null when never set.
             */
            private int s_topdays;
            private String s_modidate;
            private String s_city;
            private String u_xb;
            private String u_text;
            private String u_meiming;
            private String u_name;
            private String u_touxiang;
            /**
             * `cjstate` and `sjstate` are primitive `int`s defaulting to 0. Nothing here limits
             * them to a set of values, so any `int` passed to the setter is kept.
             */
            private int cjstate;
            private int sjstate;
            /**
             * Held as a `String`, not a number, so callers that compare or sort by it must parse
             * it themselves and handle null or non-numeric text.
             */
            private String distance;
            private String skillstate;
            private String u_sj;
            /**
             * Nested entries for this record. The field is null until `setPingren` is called, and
             * the reference passed in is kept as is.
             */
            private List<PingrenBean> pingren;

            /**
             * `u_sj` and `skillstate` have their accessors placed first, ahead of `id`, but are
             * otherwise plain field reads and writes like the rest.
             */
            public String getU_sj() {
                return u_sj;
            }

            public void setU_sj(String u_sj) {
                this.u_sj = u_sj;
            }

            public String getSkillstate() {
                return skillstate;
            }

            public void setSkillstate(String skillstate) {
                this.skillstate = skillstate;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public String getS_text() {
                return s_text;
            }

            public void setS_text(String s_text) {
                this.s_text = s_text;
            }

            /**
             * Returns the raw `double`; any display formatting or currency handling is left to the
             * caller.
             */
            public double getS_mony() {
                return s_mony;
            }

            public void setS_mony(double s_mony) {
                this.s_mony = s_mony;
            }

            public String getS_fid() {
                return s_fid;
            }

            public void setS_fid(String s_fid) {
                this.s_fid = s_fid;
            }

            public String getS_dz() {
                return s_dz;
            }

            public void setS_dz(String s_dz) {
                this.s_dz = s_dz;
            }

            public String getS_wz() {
                return s_wz;
            }

            public void setS_wz(String s_wz) {
                this.s_wz = s_wz;
            }

            public String getS_pic() {
                return s_pic;
            }

            public void setS_pic(String s_pic) {
                this.s_pic = s_pic;
            }

            public String getS_zt() {
                return s_zt;
            }

            public void setS_zt(String s_zt) {
                this.s_zt = s_zt;
            }

            public String getS_jg() {
                return s_jg;
            }

            public void setS_jg(String s_jg) {
                this.s_jg = s_jg;
            }

            public String getS_type() {
                return s_type;
            }

            public void setS_type(String s_type) {
                this.s_type = s_type;
            }

            public String getS_sk() {
                return s_sk;
            }

            public void setS_sk(String s_sk) {
                this.s_sk = s_sk;
            }

            public String getS_fig() {
                return s_fig;
            }

            public void setS_fig(String s_fig) {
                this.s_fig = s_fig;
            }

            public String getS_b() {
                return s_b;
            }

            public void setS_b(String s_b) {
                this.s_b = s_b;
            }

            public String getS_date() {
                return s_date;
            }

            public void setS_date(String s_date) {
                this.s_date = s_date;
            }

            public String getS_zan() {
                return s_zan;
            }

            public void setS_zan(String s_zan) {
                this.s_zan = s_zan;
            }

            public String getS_yid() {
                return s_yid;
            }

            public void setS_yid(String s_yid) {
                this.s_yid = s_yid;
            }

            public String getS_ydate() {
                return s_ydate;
            }

            public void setS_ydate(String s_ydate) {
                this.s_ydate = s_ydate;
            }

            public String getS_yname() {
                return s_yname;
            }

            public void setS_yname(String s_yname) {
                this.s_yname = s_yname;
            }

            public String getS_ymm() {
                return s_ymm;
            }

            public void setS_ymm(String s_ymm) {
                this.s_ymm = s_ymm;
            }

            public String getS_fx() {
                return s_fx;
            }

            public void setS_fx(String s_fx) {
                this.s_fx = s_fx;
            }

            public String getS_yx() {
                return s_yx;
            }

            public void setS_yx(String s_yx) {
                this.s_yx = s_yx;
            }

            public String getS_wdate() {
                return s_wdate;
            }

            public void setS_wdate(String s_wdate) {
                this.s_wdate = s_wdate;
            }

            public String getS_jd() {
                return s_jd;
            }

            public void setS_jd(String s_jd) {
                this.s_jd = s_jd;
            }

            public String getS_wd() {
                return s_wd;
            }

            public void setS_wd(String s_wd) {
                this.s_wd = s_wd;
            }

            public String getE_date() {
                return e_date;
            }

            public void setE_date(String e_date) {
                this.e_date = e_date;
            }

            public String getS_pic2() {
                return s_pic2;
            }

            public void setS_pic2(String s_pic2) {
                this.s_pic2 = s_pic2;
            }

            public String getS_pic3() {
                return s_pic3;
            }

            public void setS_pic3(String s_pic3) {
                this.s_pic3 = s_pic3;
            }

            public String getS_pic4() {
                return s_pic4;
            }

            public void setS_pic4(String s_pic4) {
                this.s_pic4 = s_pic4;
            }

            public String getS_pic5() {
                return s_pic5;
            }

            public void setS_pic5(String s_pic5) {
                this.s_pic5 = s_pic5;
            }

            public String getYfq() {
                return yfq;
            }

            public void setYfq(String yfq) {
                this.yfq = yfq;
            }

            public String getFfq() {
                return ffq;
            }

            public void setFfq(String ffq) {
                this.ffq = ffq;
            }

            public String getS_reason() {
                return s_reason;
            }

            public void setS_reason(String s_reason) {
                this.s_reason = s_reason;
            }

            public String getS_fpj() {
                return s_fpj;
            }

            public void setS_fpj(String s_fpj) {
                this.s_fpj = s_fpj;
            }

            public String getS_ypj() {
                return s_ypj;
            }

            public void setS_ypj(String s_ypj) {
                this.s_ypj = s_ypj;
            }

            public String getS_topif() {
                return s_topif;
            }

            public void setS_topif(String s_topif) {
                this.s_topif = s_topif;
            }

            /**
             * Returns 0 both for an unset field and for an explicit 0.
             */
            public int getS_topdays() {
                return s_topdays;
            }

            public void setS_topdays(int s_topdays) {
                this.s_topdays = s_topdays;
            }

            public String getS_modidate() {
                return s_modidate;
            }

            public void setS_modidate(String s_modidate) {
                this.s_modidate = s_modidate;
            }

            public String getS_city() {
                return s_city;
            }

            public void setS_city(String s_city) {
                this.s_city = s_city;
            }

            public String getU_xb() {
                return u_xb;
            }

            public void setU_xb(String u_xb) {
                this.u_xb = u_xb;
            }

            public String getU_text() {
                return u_text;
            }

            public void setU_text(String u_text) {
                this.u_text = u_text;
            }

            public String getU_meiming() {
                return u_meiming;
            }

            public void setU_meiming(String u_meiming) {
                this.u_meiming = u_meiming;
            }

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            public String getU_touxiang() {
                return u_touxiang;
            }

            public void setU_touxiang(String u_touxiang) {
                this.u_touxiang = u_touxiang;
            }

            /**
             * Returns the stored `int` unchanged; 0 is also the value when `setCjstate` was never
             * called.
             */
            public int getCjstate() {
                return cjstate;
            }

            public void setCjstate(int cjstate) {
                this.cjstate = cjstate;
            }

            public int getSjstate() {
                return sjstate;
            }

            public void setSjstate(int sjstate) {
                this.sjstate = sjstate;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            /**
             * Returns the same list object given to `setPingren`, or null if it was never set, so
             * callers iterating it must handle null.
             */
            public List<PingrenBean> getPingren() {
                return pingren;
            }

            /**
             * Stores the caller's list without copying, so later changes the caller makes to that
             * list show up in this record.
             */
            public void setPingren(List<PingrenBean> pingren) {
                this.pingren = pingren;
            }

            /**
             * One entry under a detail record. Its fields mostly match `ReplyBean`, but
             * `p_zantimes` is an `int` and `p_zanname`/`p_zancname` are strings here, and its
             * `datalist` is typed as `List<ReplyBean>`. That gives a fixed two-level depth:
             * records, then entries, then replies.
             */
            public static class PingrenBean {

                /**
                 * Primitive `int` id alongside the string `p_id`, `p_uid` and `p_pid` fields; the
                 * class keeps them separate and relates none of them to another.
                 */
                private int id;
                private String p_id;
                private String p_uid;
                private String p_name;
                private String p_mm;
                private String p_text;
                private String p_pid;
                private String p_date;
                private String p_fig;
                /**
                 * `p_type` and `p_b` are declared as `Object`, so any value can be stored,
                 * including a number, a string or null. Callers must check the runtime type before
                 * casting, or a `ClassCastException` follows.
                 */
                private Object p_type;
                private Object p_b;
                /**
                 * Primitive `int`, so it defaults to 0. The same-named field in `ReplyBean` is an
                 * `Object` and can be null.
                 */
                private int p_zantimes;
                private String p_zanname;
                private String p_zancname;
                private String u_touxiang;
                /**
                 * Replies to this entry, typed so each element is a `ReplyBean`; null until
                 * `setDatalist` is called.
                 */
                private List<ReplyBean> datalist;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getP_id() {
                    return p_id;
                }

                public void setP_id(String p_id) {
                    this.p_id = p_id;
                }

                public String getP_uid() {
                    return p_uid;
                }

                public void setP_uid(String p_uid) {
                    this.p_uid = p_uid;
                }

                public String getP_name() {
                    return p_name;
                }

                public void setP_name(String p_name) {
                    this.p_name = p_name;
                }

                public String getP_mm() {
                    return p_mm;
                }

                public void setP_mm(String p_mm) {
                    this.p_mm = p_mm;
                }

                public String getP_text() {
                    return p_text;
                }

                public void setP_text(String p_text) {
                    this.p_text = p_text;
                }

                public String getP_pid() {
                    return p_pid;
                }

                public void setP_pid(String p_pid) {
                    this.p_pid = p_pid;
                }

                public String getP_date() {
                    return p_date;
                }

                public void setP_date(String p_date) {
                    this.p_date = p_date;
                }

                public String getP_fig() {
                    return p_fig;
                }

                public void setP_fig(String p_fig) {
                    this.p_fig = p_fig;
                }

                /**
                 * Returns whatever was stored, with its runtime type unknown to this class.
                 */
                public Object getP_type() {
                    return p_type;
                }

                public void setP_type(Object p_type) {
                    this.p_type = p_type;
                }

                public Object getP_b() {
                    return p_b;
                }

                public void setP_b(Object p_b) {
                    this.p_b = p_b;
                }

                /**
                 * Returns 0 when never set, because the field is a primitive.
                 */
                public int getP_zantimes() {
                    return p_zantimes;
                }

                public void setP_zantimes(int p_zantimes) {
                    this.p_zantimes = p_zantimes;
                }

                public String getP_zanname() {
                    return p_zanname;
                }

                public void setP_zanname(String p_zanname) {
                    this.p_zanname = p_zanname;
                }

                public String getP_zancname() {
                    return p_zancname;
                }

                public void setP_zancname(String p_zancname) {
                    this.p_zancname = p_zancname;
                }

                public String getU_touxiang() {
                    return u_touxiang;
                }

                public void setU_touxiang(String u_touxiang) {
                    this.u_touxiang = u_touxiang;
                }

                /**
                 * Returns the live reply list, so changes made through it affect this entry
                 * directly.
                 */
                public List<ReplyBean> getDatalist() {
                    return datalist;
                }

                public void setDatalist(List<ReplyBean> datalist) {
                    this.datalist = datalist;
                }

                /**
                 * A reply under an entry, with fields named like `PingrenBean`'s. Code that
                 * formats both kinds cannot share typed access to `p_zantimes`, `p_zanname` and
                 * `p_zancname`, since here they are `Object`.
                 */
                public static class ReplyBean {

                    private int id;
                    private String p_id;
                    private String p_uid;
                    private String p_name;
                    private String p_mm;
                    private String p_text;
                    private String p_pid;
                    private String p_date;
                    private String p_fig;
                    /**
                     * Same `Object` typing as in `PingrenBean`, with the same need to check the
                     * type before any cast.
                     */
                    private Object p_type;
                    private Object p_b;
                    /**
                     * These three fields are `Object` here. `p_zantimes` therefore starts as null,
                     * not 0, and a caller must check for null and the runtime type before treating
                     * it as a count or a string.
                     */
                    private Object p_zantimes;
                    private Object p_zanname;
                    private Object p_zancname;
                    private String u_touxiang;
                    /**
                     * Declared `List<?>`, so its element type is unknown. Elements can be read
                     * only as `Object`, and the compiler rejects adding anything but null through
                     * this reference, so nesting below replies is untyped.
                     */
                    private List<?> datalist;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getP_uid() {
                        return p_uid;
                    }

                    public void setP_uid(String p_uid) {
                        this.p_uid = p_uid;
                    }

                    public String getP_name() {
                        return p_name;
                    }

                    public void setP_name(String p_name) {
                        this.p_name = p_name;
                    }

                    public String getP_mm() {
                        return p_mm;
                    }

                    public void setP_mm(String p_mm) {
                        this.p_mm = p_mm;
                    }

                    public String getP_text() {
                        return p_text;
                    }

                    public void setP_text(String p_text) {
                        this.p_text = p_text;
                    }

                    public String getP_pid() {
                        return p_pid;
                    }

                    public void setP_pid(String p_pid) {
                        this.p_pid = p_pid;
                    }

                    public String getP_date() {
                        return p_date;
                    }

                    public void setP_date(String p_date) {
                        this.p_date = p_date;
                    }

                    public String getP_fig() {
                        return p_fig;
                    }

                    public void setP_fig(String p_fig) {
                        this.p_fig = p_fig;
                    }

                    public Object getP_type() {
                        return p_type;
                    }

                    public void setP_type(Object p_type) {
                        this.p_type = p_type;
                    }

                    public Object getP_b() {
                        return p_b;
                    }

                    public void setP_b(Object p_b) {
                        this.p_b = p_b;
                    }

                    /**
                     * Returns an `Object` that may be null or of any type, unlike
                     * `PingrenBean.getP_zantimes`, which returns an `int`.
                     */
                    public Object getP_zantimes() {
                        return p_zantimes;
                    }

                    public void setP_zantimes(Object p_zantimes) {
                        this.p_zantimes = p_zantimes;
                    }

                    /**
                     * Returns an `Object`, so a caller expecting text must check for null and for
                     * a `String` before casting.
                     */
                    public Object getP_zanname() {
                        return p_zanname;
                    }

                    public void setP_zanname(Object p_zanname) {
                        this.p_zanname = p_zanname;
                    }

                    /**
                     * Same handling as `getP_zanname`: the value is untyped and may be null.
                     */
                    public Object getP_zancname() {
                        return p_zancname;
                    }

                    public void setP_zancname(Object p_zancname) {
                        this.p_zancname = p_zancname;
                    }

                    /**
                     * Plain string field, typed the same as in `PingrenBean` and in the detail
                     * record.
                     */
                    public String getU_touxiang() {
                        return u_touxiang;
                    }

                    public void setU_touxiang(String u_touxiang) {
                        this.u_touxiang = u_touxiang;
                    }

                    /**
                     * Returns the stored wildcard list as is, or null if never set; elements come
                     * back as `Object`.
                     */
                    public List<?> getDatalist() {
                        return datalist;
                    }

                    /**
                     * Accepts a list of any element type and keeps that reference, so later
                     * changes the caller makes to the list are visible through `getDatalist`.
                     */
                    public void setDatalist(List<?> datalist) {
                        this.datalist = datalist;
                    }
                }
            }
        }
    }
}
