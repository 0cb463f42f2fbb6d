// Stand-in for the channel SDK's common types: what a purchase is, and how sign-in answers.
package com.zongyi.channeladapter;

public class ChannelAdapterMain {
    public static class ProductInfo {
        public String productId;
        public String amount;
        public String description;
        public String title;
        public String ext;
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure(String reason);
    }
}
