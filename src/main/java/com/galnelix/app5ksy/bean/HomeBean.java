/*
 * Collects five independent results: two int ids, a game list, a banner list and a head-image
 * string. Keys absent from a response leave their fields at 0 or null. The list and int fields are
 * private and unannotated, so their JSON keys must equal the field names. GetHeadImgResult is
 * public and mapped through @SerializedName instead.
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class HomeBean {
  /**
   * Both id results are primitive ints, so an absent key and a returned 0 look the same to
   * callers.
   */
  private int GetApplyIDByTaskIDResult;
  private int GetGameIDByTaskIDResult;
  /**
   * Null rather than empty when the response omits the list.
   */
  private List<GetGameListResultBean> GetGameListResult;
  private List<GetAPPBannerResultBean> GetAPPBannerResult;
  /**
   * The only field here with public access and an explicit key mapping, and it has no getter or
   * setter.
   */
  @SerializedName("GetHeadImgResult")
  public String GetHeadImgResult;

  public List<GetGameListResultBean> getGetGameListResult() {
    return GetGameListResult;
  }

  public void setGetGameListResult(List<GetGameListResultBean> GetGameListResult) {
    this.GetGameListResult = GetGameListResult;
  }

  public List<GetAPPBannerResultBean> getGetAPPBannerResult() {
    return GetAPPBannerResult;
  }

  public void setGetAPPBannerResult(List<GetAPPBannerResultBean> GetAPPBannerResult) {
    this.GetAPPBannerResult = GetAPPBannerResult;
  }

  public int getGetGameIDByTaskIDResult() {
    return GetGameIDByTaskIDResult;
  }

  public void setGetGameIDByTaskIDResult(int GetGameIDByTaskIDResult) {
    this.GetGameIDByTaskIDResult = GetGameIDByTaskIDResult;
  }

  public int getGetApplyIDByTaskIDResult() {
    return GetApplyIDByTaskIDResult;
  }

  public void setGetApplyIDByTaskIDResult(int GetApplyIDByTaskIDResult) {
    this.GetApplyIDByTaskIDResult = GetApplyIDByTaskIDResult;
  }

  /**
   * One game entry; its getters and setters copy values straight through with no checks.
   */
  public static class GetGameListResultBean {
    private String _gicon;
    private int _gameid;
    private String _gname;
    private String _aword;
    private String _gametypename;
    private int _atype;
    private String _tag;
    /**
     * Typed Object, so the parsed value may be text, a number, a map, a list or null, depending on
     * the response.
     */
    private Object _opentime;
    /**
     * A double here, while the same-named field in the user-game entry is an int, so code moving
     * sizes between the two must convert.
     */
    private double _gsize;
    private String _gurl;
    private int _agio;

    public int get_atype() {
      return _atype;
    }

    public void set_atype(int _atype) {
      this._atype = _atype;
    }

    public int get_agio() {
      return _agio;
    }

    public void set_agio(int _agio) {
      this._agio = _agio;
    }

    public String get_aword() {
      return _aword;
    }

    public void set_aword(String _aword) {
      this._aword = _aword;
    }

    public int get_gameid() {
      return _gameid;
    }

    public void set_gameid(int _gameid) {
      this._gameid = _gameid;
    }

    public String get_gametypename() {
      return _gametypename;
    }

    public void set_gametypename(String _gametypename) {
      this._gametypename = _gametypename;
    }

    public String get_gicon() {
      return _gicon;
    }

    public void set_gicon(String _gicon) {
      this._gicon = _gicon;
    }

    public String get_gname() {
      return _gname;
    }

    public void set_gname(String _gname) {
      this._gname = _gname;
    }

    public double get_gsize() {
      return _gsize;
    }

    public void set_gsize(double _gsize) {
      this._gsize = _gsize;
    }

    public String get_gurl() {
      return _gurl;
    }

    public void set_gurl(String _gurl) {
      this._gurl = _gurl;
    }

    public Object get_opentime() {
      return _opentime;
    }

    public void set_opentime(Object _opentime) {
      this._opentime = _opentime;
    }

    public String get_tag() {
      return _tag;
    }

    public void set_tag(String _tag) {
      this._tag = _tag;
    }
  }

  /**
   * One banner entry with two ints and three strings, exposed through pass-through accessors.
   */
  public static class GetAPPBannerResultBean {
    private String _bhref;
    private String _btitle;
    private int _gid;
    private int _place;
    private String _smallpic;

    public String get_bhref() {
      return _bhref;
    }

    public void set_bhref(String _bhref) {
      this._bhref = _bhref;
    }

    public int get_gid() {
      return _gid;
    }

    public void set_gid(int _gid) {
      this._gid = _gid;
    }

    public int get_place() {
      return _place;
    }

    public void set_place(int _place) {
      this._place = _place;
    }

    public String get_smallpic() {
      return _smallpic;
    }

    public void set_smallpic(String _smallpic) {
      this._smallpic = _smallpic;
    }

    public String get_btitle() {
      return _btitle;
    }

    /**
     * The parameter lacks the field's underscore; it behaves the same as the other setters.
     */
    public void set_btitle(String btitle) {
      this._btitle = btitle;
    }
  }
}
