/*
 * Holds string codes in four groups: operation types, task status codes, task type codes and save
 * operation types. Each value is a numeric string, not an int.
 */
package com.solrino.designateddriver.url;

public class C {

    public interface OPType {
        String accept = "1";// 接单
        String refuse = "2";// 拒单
        String nocar = "3";// 无车
        String cancel = "4";// 取消
        String emergency = "5";// 紧急
    }

    /**
     * Status values are neither in order nor contiguous: they are 2, 3, 4, 5, 7, 11 and 13, so a
     * range check cannot validate them.
     */
    public interface StatusCode {
        String sc_yijiaoche = "4";
        String sc_maijiawuche = "5";
        String sc_yijiedan = "2";// 已接单
        String sc_weijiedan = "11";
        String sc_yitiche = "3";// 已提交车
        String sc_zhongzhitiche = "13";// 终止提交车
        String sc_renwuquxiao ="7";// 取消任务
    }

    public interface TypeCode {
        String tc_jie = "1";
        String tc_tui = "2";
        String tc_zhuan = "3";
        String tc_guo = "4";
    }

    /**
     * These values 1 to 5 reuse the same digits as TypeCode and OPType, so a code only has meaning
     * together with the group it came from.
     */
    public interface SaveOPType {
        String jie_save = "1";
        String jie_finish = "2";
        String tui_finish = "3";
        String zhuan_finish = "4";
        String guo_finish = "5";
    }

}
