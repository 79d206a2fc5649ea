package com.android.lockscreen2345.model.json;

/** 分页信息对象的Java类定义
 * <p/>
 * JSON Sample:<br>
 * {"count": 500, "pagecount": 40, "page": 1}<br>
 * <ul>
 * <li><code>count</code>&mdash;总记录数</li>
 * <li><code>pagecount</code>&mdash;总页数</li>
 * <li><code>page</code>&mdash;当前分页的页码</li>
 * </ul>
 */
public final class PageInfo implements JsonModel
{
    /** Factory {@link PageInfo PageInfo} object parser. */
	public static Parsers.Parser<PageInfo> PARSER = new PageInfoParser();

    /** 数据项总数 */
    public int count;

    /** 总页数 */
    public int pageCount;

    /** 当前页号 */
    public int page;

    /** 内容的时间戳 (秒) */
    public long timestamp;

    /** {@inheritDoc} */
    @Override
    public final String toString() { return "PageInfo [count=" + count + ", pagecount=" + pageCount + ", page=" + page + "]"; }

    /** 判断是否有更多的页面
     * @return 是否有更多的页面 */
    public final boolean hasMore() { return page < pageCount; }

    public final long getTimestamp() { return timestamp; }
}
