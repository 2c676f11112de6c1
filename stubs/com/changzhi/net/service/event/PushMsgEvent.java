// Stands in for the push client library's pushed-message event (only what the SDK calls).
package com.changzhi.net.service.event;

public class PushMsgEvent {
    private final Msgbody msgbody;

    public PushMsgEvent(Msgbody msgbody) {
        this.msgbody = msgbody;
    }

    public Msgbody getMsgbody() {
        return msgbody;
    }

    public static class Msgbody {
        private final String title;
        private final String content;
        private final String imgurl;
        private final String linkurl;
        private final int type;

        public Msgbody(String title, String content, String imgurl, String linkurl, int type) {
            this.title = title;
            this.content = content;
            this.imgurl = imgurl;
            this.linkurl = linkurl;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public int getType() {
            return type;
        }
    }
}
