/*
 * Holds several shop replies in one shape: notices, a grouped product list, a flat top-products
 * list and product type names. Each list is filled only by the reply that carries its key, and
 * unset lists stay null. ProductListResult nests lists twice, with groups that each hold
 * productlist, while ProductTop20ListResult is flat. Prices stay strings as received, so any
 * arithmetic on them needs parsing first.
 */
package com.galnelix.app5ksy.bean;

import java.util.List;

/**
 * 商城的几个接口共用,每个接口只填自己的键
 */
public class ShopBean {

    /**
     * Notices, each with text and a type code. Null until a notice reply sets it.
     */
    private List<NoticeListResultBean> NoticeListResult;
    /**
     * Each element is a group, and the products sit one level deeper in productlist. Reading every
     * product therefore takes two loops.
     */
    private List<ProductListResultBean> ProductListResult;
    /**
     * A flat list. Its elements have the same six fields as ProductlistBean but are a separate
     * type, so code written for one cannot take the other without copying.
     */
    private List<ProductTop20ListResultBean> ProductTop20ListResult;
    /**
     * Only names; the list keeps whatever order it was given.
     */
    private List<ProductTypeInfoResultBean> ProductTypeInfoResult;

    public List<NoticeListResultBean> getNoticeListResult() {
        return NoticeListResult;
    }

    public void setNoticeListResult(List<NoticeListResultBean> NoticeListResult) {
        this.NoticeListResult = NoticeListResult;
    }

    public List<ProductListResultBean> getProductListResult() {
        return ProductListResult;
    }

    public void setProductListResult(List<ProductListResultBean> ProductListResult) {
        this.ProductListResult = ProductListResult;
    }

    public List<ProductTop20ListResultBean> getProductTop20ListResult() {
        return ProductTop20ListResult;
    }

    public void setProductTop20ListResult(List<ProductTop20ListResultBean> ProductTop20ListResult) {
        this.ProductTop20ListResult = ProductTop20ListResult;
    }

    public List<ProductTypeInfoResultBean> getProductTypeInfoResult() {
        return ProductTypeInfoResult;
    }

    public void setProductTypeInfoResult(List<ProductTypeInfoResultBean> ProductTypeInfoResult) {
        this.ProductTypeInfoResult = ProductTypeInfoResult;
    }

    public static class NoticeListResultBean {

        /**
         * Notice text, shown as received.
         */
        private String ntext;
        /**
         * 3时显示链接行
         */
        private int ntype;

        public String getNtext() {
            return ntext;
        }

        public void setNtext(String ntext) {
            this.ntext = ntext;
        }

        public int getNtype() {
            return ntype;
        }

        public void setNtype(int ntype) {
            this.ntype = ntype;
        }
    }

    public static class ProductListResultBean {

        private List<ProductlistBean> productlist;

        public List<ProductlistBean> getProductlist() {
            return productlist;
        }

        public void setProductlist(List<ProductlistBean> productlist) {
            this.productlist = productlist;
        }

        /**
         * One product in a group. The prices are strings, so "9.9" sorts after "19.9" as text;
         * parse them before comparing or doing arithmetic.
         */
        public static class ProductlistBean {

            /**
             * 0在浏览器中打开pLink,其他在网页中打开
             */
            private int mType;
            private String pImgUrl;
            /**
             * Target address; mType decides whether it opens in a browser or in the web page.
             */
            private String pLink;
            private String pName;
            /**
             * pNowPrice and price are two separate strings; nothing here checks that one is below
             * the other.
             */
            private String pNowPrice;
            private String price;

            /**
             * The getter is spelled getMType for the field mType. Gson maps by field name, so the
             * getter's spelling does not affect which key is read.
             */
            public int getMType() {
                return mType;
            }

            public void setMType(int mType) {
                this.mType = mType;
            }

            public String getPImgUrl() {
                return pImgUrl;
            }

            public void setPImgUrl(String pImgUrl) {
                this.pImgUrl = pImgUrl;
            }

            public String getPLink() {
                return pLink;
            }

            public void setPLink(String pLink) {
                this.pLink = pLink;
            }

            public String getPName() {
                return pName;
            }

            public void setPName(String pName) {
                this.pName = pName;
            }

            public String getPNowPrice() {
                return pNowPrice;
            }

            public void setPNowPrice(String pNowPrice) {
                this.pNowPrice = pNowPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    public static class ProductTop20ListResultBean {

        /**
         * Same name as ProductlistBean.mType, but this class defines no meaning for its values.
         */
        private int mType;
        private String pImgUrl;
        private String pLink;
        private String pName;
        private String pNowPrice;
        private String price;

        public int getMType() {
            return mType;
        }

        public void setMType(int mType) {
            this.mType = mType;
        }

        public String getPImgUrl() {
            return pImgUrl;
        }

        public void setPImgUrl(String pImgUrl) {
            this.pImgUrl = pImgUrl;
        }

        public String getPLink() {
            return pLink;
        }

        public void setPLink(String pLink) {
            this.pLink = pLink;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getPNowPrice() {
            return pNowPrice;
        }

        public void setPNowPrice(String pNowPrice) {
            this.pNowPrice = pNowPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Holds only a name per type, with no id field.
     */
    public static class ProductTypeInfoResultBean {

        private String pName;

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }
    }
}
