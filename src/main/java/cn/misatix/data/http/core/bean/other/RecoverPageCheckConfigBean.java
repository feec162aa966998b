package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;
import java.util.List;

/**
 * The recovery check settings (business config "recover_page_check_config"): the questions asked
 * before a recovery (form, and form_2/3/14/15/16 for the source types of those numbers), the score
 * above which recovery is advised, whether the questions may be skipped, and the hint shown with
 * the result.
 */
public class RecoverPageCheckConfigBean implements Serializable {

    private int enable_recover_score;
    private boolean skip_btn_show;
    private HintTextBean hint_text;
    private List<FormBean> form;
    private List<FormBean> form_2;
    private List<FormBean> form_3;
    private List<FormBean> form_14;
    private List<FormBean> form_15;
    private List<FormBean> form_16;

    public int getEnable_recover_score() {
        return enable_recover_score;
    }

    public boolean isSkip_btn_show() {
        return skip_btn_show;
    }

    public HintTextBean getHint_text() {
        return hint_text;
    }

    public List<FormBean> getForm() {
        return form;
    }

    public List<FormBean> getForm_2() {
        return form_2;
    }

    public List<FormBean> getForm_3() {
        return form_3;
    }

    public List<FormBean> getForm_14() {
        return form_14;
    }

    public List<FormBean> getForm_15() {
        return form_15;
    }

    public List<FormBean> getForm_16() {
        return form_16;
    }

    /** One question with its answers; answerd is set once the user picks one. */
    public static class FormBean implements Serializable {

        private String question;
        private List<AnswerListBean> answer_list;
        private boolean answerd;

        public String getQuestion() {
            return question;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public boolean isAnswerd() {
            return answerd;
        }

        public void setAnswerd(boolean answerd) {
            this.answerd = answerd;
        }

        /** One answer and the score it adds when picked. */
        public static class AnswerListBean implements Serializable {

            private String answer;
            private int score;
            private boolean select;

            public String getAnswer() {
                return answer;
            }

            public int getScore() {
                return score;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /** The hint shown with the check's result: a title and its lines. */
    public static class HintTextBean implements Serializable {

        private String title;
        private List<String> content_list;

        public String getTitle() {
            return title;
        }

        public List<String> getContent_list() {
            return content_list;
        }
    }
}
