/*
 * One projected cycle: two-date menstruation range, two-date voludation window and voludation day.
 */
package com.zennonex.daysmatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MenstruationEntry
{
    public List<Date> menstruationRange = new ArrayList<>();
    public List<Date> voludationRange = new ArrayList<>();
    public Date voludationDate;
}
