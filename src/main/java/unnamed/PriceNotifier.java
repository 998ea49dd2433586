/*
 * Keeps one owner's price-alert rules in shared preferences as a JSON map from id to condition and
 * sent flag, and posts at most one local notification per rule until its condition changes.
 * saveRules replaces the rule set, carries sent flags over only for unchanged rules, and cancels
 * notifications for rules that changed or vanished. sendRule then posts for a saved rule and marks
 * it sent, and tapping the notification reaches handleIntent, which cancels it. The other methods
 * fill small interface roles, and two of them depend on kind.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.pellerio.quest.MainActivity;
import xyz.pellerio.quest.PriceAlarmDismissReceiver;
import xyz.pellerio.quest.R;

/** Native local notifications for stored price rules; {@link #kind} selects the behaviour of the shared roles below. */
public final class PriceNotifier implements StreamOpener, ByteRangeCopier, DecodeListener, CryptoEngine, ComponentCreator, ListFactory, ResourceConverter, StringListCodec, LoaderFactory, BufferReleaser, EventHandler, LoaderHooks, Action {
  /**
   * The shared instances differ only in kind, and the rule methods never read kind.
   */
  public static final PriceNotifier FIRST = new PriceNotifier(1);
  public static final PriceNotifier SECOND = new PriceNotifier(2);
  public static final PriceNotifier THIRD = new PriceNotifier(3);
  public static final PriceNotifier FOURTH = new PriceNotifier(4);
  public static final PriceNotifier PRICE_ALERTS = new PriceNotifier(5);
  public static final PriceNotifier SIXTH = new PriceNotifier(6);
  public static final PriceNotifier SEVENTH = new PriceNotifier(7);
  /**
   * Preference file name, the two channel IDs and one fixed notification ID; rules are told apart
   * by the notification tag instead.
   */
  private static final String PREFS = "pellerio_price_delivery"; private static final String PUSH = "pellerio_price_push_v1"; private static final String ALARM = "pellerio_price_alarm_v1"; private static final int NOTIFICATION_ID = 7317;
  /**
   * Read only by getInstance and build, which test for 18 and 10.
   */
  public final int kind;
  public PriceNotifier(int kind) { this.kind = kind; }
  /**
   * Does nothing unless the stored owner matches, and cancels each stored rule's notification
   * before clearing every preference.
   */
  public synchronized void clearRules(Context context, String owner) { if (!Checks.areEqual(context.getSharedPreferences(PREFS,0).getString("owner",null), owner)) return; Iterator<String> ids=loadRules(context).keys(); while(ids.hasNext()) notificationManager(context).cancel(tag(owner,ids.next()), NOTIFICATION_ID); context.getSharedPreferences(PREFS,0).edit().clear().commit(); }
  public synchronized void saveRules(Context context, String owner, ArrayList rules) throws JSONException {
    // Owner length must be 1 to 500 and at most 50 rules may be given; an empty list is allowed
    // and drops every rule.
    if (owner.length() < 1 || owner.length() > 500 || rules.size() > 50) throw new IllegalArgumentException("Failed requirement.");
    // A repeated id throws before anything is written. The sent flag survives only for the same
    // owner with an unchanged condition: if rule r1 was saved as "p>5" with sent true, saving
    // "p>5" again keeps sent, while "p>6" resets it to false so it can fire again.
    String oldOwner=context.getSharedPreferences(PREFS,0).getString("owner",null); JSONObject old=loadRules(context), next=new JSONObject(); for (Object item: rules){ JSONObject r=(JSONObject)item; String id=id(r), c=condition(r); if(next.has(id)) throw new IllegalArgumentException("Failed requirement."); JSONObject prev=owner.equals(oldOwner)?old.optJSONObject(id):null; next.put(id,new JSONObject().put("condition",c).put("sent",Checks.areEqual(prev!=null?prev.optString("condition"):null,c)&&prev.optBoolean("sent")));}
    // Cancels the old owner's notification for each old rule whose owner changed, that was dropped
    // or whose condition changed, then commits owner and rules together; a failed commit throws
    // IllegalStateException.
    Iterator<String> keys=old.keys(); while(keys.hasNext()){String id=keys.next(); if(oldOwner!=null&&(!owner.equals(oldOwner)||!next.has(id)||!next.getJSONObject(id).getString("condition").equals(old.getJSONObject(id).getString("condition")))) notificationManager(context).cancel(tag(oldOwner,id),NOTIFICATION_ID);} if(!context.getSharedPreferences(PREFS,0).edit().putString("owner",owner).putString("rules",next.toString()).commit()) throw new IllegalStateException("Check failed.");
  }
  public synchronized void sendRule(Context context, String owner, JSONObject rule, JSONObject content) throws JSONException, AccessRequiredException {
    // Refuses a mismatched owner, an unsaved id or a condition that differs from the saved one; a
    // rule already marked sent returns without posting again.
    SharedPreferences prefs=context.getSharedPreferences(PREFS,0); if(!Checks.areEqual(prefs.getString("owner",null),owner)) throw new IllegalStateException("Check failed."); String id=id(rule), c=condition(rule); JSONObject all=loadRules(context), saved=all.optJSONObject(id); if(saved==null) throw new IllegalStateException("Unknown rule"); if(!Checks.areEqual(saved.getString("condition"),c)) throw new IllegalStateException("Check failed."); if(saved.optBoolean("sent")) return;
    // Only "push" uses the push channel, while "alarm" and "both" post on the alarm channel.
    // Channels are created before the check below, so getNotificationChannel can find them.
    String delivery=rule.getString("delivery"); if(!delivery.equals("push")&&!delivery.equals("alarm")&&!delivery.equals("both")) throw new IllegalArgumentException("Failed requirement."); boolean push=delivery.equals("push"); String title=TextHelper.take(content.getString("title"),120), body=TextHelper.take(content.getString("body"),500); createChannels(context,content); String channel=push?PUSH:ALARM; NotificationManager manager=notificationManager(context);
    // Throws when the runtime permission is missing on API 33+, app notifications are off, or the
    // chosen channel has importance NONE; nothing is posted or marked sent then.
    if((Build.VERSION.SDK_INT>=33&&context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)!=PackageManager.PERMISSION_GRANTED)||!manager.areNotificationsEnabled()||(Build.VERSION.SDK_INT>=26&&manager.getNotificationChannel(channel)!=null&&manager.getNotificationChannel(channel).getImportance()==NotificationManager.IMPORTANCE_NONE)) throw new AccessRequiredException("NOTIFICATIONS_REQUIRED");
    // Both pending intents use request code 0 with FLAG_UPDATE_CURRENT, and the URI holding owner
    // and id keeps them distinct per rule because intent data counts in PendingIntent matching.
    // The priceOwner and priceRule extras are what handleIntent reads.
    Uri alarmUri=new Uri.Builder().scheme("pellerio-price").authority("open").appendPath(owner).appendPath(id).build(); PendingIntent open=PendingIntent.getActivity(context,0,new Intent(context,MainActivity.class).setData(alarmUri).putExtra("priceOwner",owner).putExtra("priceRule",id).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP),PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE); PendingIntent dismiss=PendingIntent.getBroadcast(context,0,new Intent(context,PriceAlarmDismissReceiver.class).setData(alarmUri.buildUpon().authority("dismiss").build()).putExtra("owner",owner).putExtra("id",id),PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
    // Below API 26 there are no channels, so priority and sound go on the builder. FLAG_INSISTENT
    // repeats the sound only for non-push rules with repeatUntilAcknowledged, and tag plus the
    // fixed ID make a repost replace the rule's earlier notification.
    Notification.Builder b=(Build.VERSION.SDK_INT>=26?ChannelSupport.newBuilder(context,channel):new Notification.Builder(context)).setSmallIcon(R.drawable.ic_time_alarm).setContentTitle(title).setContentText(body).setStyle(new Notification.BigTextStyle().bigText(body)).setContentIntent(open).setCategory(push?Notification.CATEGORY_STATUS:Notification.CATEGORY_ALARM).setVisibility(Notification.VISIBILITY_PRIVATE).setAutoCancel(true).setOnlyAlertOnce(true).setDeleteIntent(dismiss).addAction(new Notification.Action.Builder(null,content.optString("dismiss","Dismiss"),dismiss).build()); if(Build.VERSION.SDK_INT<26)b.setPriority(Notification.PRIORITY_HIGH).setSound(android.media.RingtoneManager.getDefaultUri(push?android.media.RingtoneManager.TYPE_NOTIFICATION:android.media.RingtoneManager.TYPE_ALARM)); Notification notification=b.build(); if(!push&&rule.optBoolean("repeatUntilAcknowledged"))notification.flags|=Notification.FLAG_INSISTENT; manager.notify(tag(owner,id),NOTIFICATION_ID,notification);
    // saved is the object held inside all, so committing all persists the flag, and this happens
    // only after notify returned.
    saved.put("sent",true); if(!context.getSharedPreferences(PREFS,0).edit().putString("rules",all.toString()).commit()) throw new IllegalStateException("Check failed.");
  }
  /**
   * Requests for any other owner are silently ignored.
   */
  public synchronized void cancelRule(Context context, String owner, String id) { if(Checks.areEqual(context.getSharedPreferences(PREFS,0).getString("owner",null),owner)) notificationManager(context).cancel(tag(owner,id),NOTIFICATION_ID); }
  /**
   * The extras are removed before any check, so the same Intent is not handled twice. Only a sent
   * rule of the stored owner is cancelled and its owner passed to AlarmNavigator.markOwner.
   */
  public synchronized void handleIntent(MainActivity activity, Intent intent) { if(intent==null)return; String owner=intent.getStringExtra("priceOwner"), id=intent.getStringExtra("priceRule"); if(owner==null||id==null)return; intent.removeExtra("priceOwner");intent.removeExtra("priceRule"); if(!owner.equals(activity.getSharedPreferences(PREFS,0).getString("owner",null)))return; JSONObject sent=loadRules(activity).optJSONObject(id); if(sent==null||!sent.optBoolean("sent"))return; cancelRule(activity,owner,id); AlarmNavigator.INSTANCE.markOwner(activity,owner); }
  /** Replaces the factory of every named component with one bound to that name. */
  public List wrapComponents(ComponentRegistrar registrar) { ArrayList list=new ArrayList<>(); for (ComponentSpec component: (List<ComponentSpec>) registrar.getComponents()) { String name=component.name; if (name!=null) { NamedComponentFactory factory=new NamedComponentFactory(0,name,component); component=new ComponentSpec(name,component.providedTypes,component.dependencies,component.instantiation,component.type,factory,component.publishedEvents); } list.add(component); } return list; }
  @Override public Class getDataClass() { return InputStream.class; }
  /**
   * Returns a new array of length bytes taken from offset; a range past the source end throws
   * IndexOutOfBoundsException.
   */
  @Override public byte[] copyFrom(byte[] bytes, int offset, int length) { byte[] copy=new byte[length]; System.arraycopy(bytes,offset,copy,0,length); return copy; }
  @Override public void close(Object data) throws IOException { ((InputStream) data).close(); }
  @Override public void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap) {}
  /**
   * Kind 18 yields a KeyFactory and any other kind a Signature; a null provider uses the default
   * provider lookup.
   */
  @Override public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException { switch (kind) { case 18: return provider==null?KeyFactory.getInstance(algorithm):KeyFactory.getInstance(algorithm,provider); default: return provider==null?Signature.getInstance(algorithm):Signature.getInstance(algorithm,provider); } }
  /**
   * Looks up the Executor registered under ExecutorQualifier and wraps it.
   */
  @Override public Object create(ComponentLookup container) { Executor executor=(Executor) container.get(new QualifiedType(ExecutorQualifier.class, Executor.class)); return new ExecutorWrapper(executor); }
  @Override public void onDecodeStart() {}
  @Override public Object construct() { return new ArrayList<>(); }
  public void runAction(Action action) { action.perform(); }
  @Override public ResourceHandle transcode(ResourceHandle resource, LoadOptions options) { return resource; }
  /**
   * Uses Java serialization, then Base64 with flag 0 (DEFAULT, which inserts line breaks); any
   * failure is rethrown unchecked.
   */
  @Override public String encode(List list) { try { ByteArrayOutputStream stream=new ByteArrayOutputStream(); ObjectOutputStream out=new ObjectOutputStream(stream); out.writeObject(list); out.flush(); return Base64.encodeToString(stream.toByteArray(),0); } catch (Throwable t) { throw rethrow(t); } }
  /**
   * Kind 10 builds a WrappingLoader around a ModelConverter of kind 10; every other kind shares
   * MultiTypeLoader.DEFAULT.
   */
  @Override public DataLoader build(LoaderRegistry registry) { switch (kind) { case 10: return new WrappingLoader(0, new ModelConverter(10)); default: return MultiTypeLoader.DEFAULT; } }
  @Override public void release(ByteBuffer buffer, BufferSource source) { DirectBufferCleaner.clean(buffer); }
  /**
   * The caller owns the returned stream and releases it through close.
   */
  @Override public Object open(File file) throws FileNotFoundException { return new FileInputStream(file); }
  /** Decodes a Base64 serialized list, keeping only its string entries. */
  @Override public List decode(String encoded) { try { byte[] bytes=Base64.decode(encoded,0); Object value=new ListObjectInputStream(new ByteArrayInputStream(bytes)).readObject(); Iterable items=(List) value; ArrayList list=new ArrayList<>(); for (Object item: items) { if (item instanceof String) list.add(item); } return list; } catch (Throwable t) { throw rethrow(t); } }
  @Override public void onEvent(EventSource source, EventPayload payload) {}
  @Override public void perform() {}
  /**
   * The second argument is ignored, so this behaves like the one-argument constructor.
   */
  public PriceNotifier(int kind, Object ignored) { this.kind = kind; }
  private static NotificationManager notificationManager(Context c){ return c.getSystemService(NotificationManager.class); }
  /**
   * Missing rules read as "{}" and unreadable JSON also yields an empty object, so callers never
   * see a parse error.
   */
  public static JSONObject loadRules(Context c){ try { String rules=c.getSharedPreferences(PREFS,0).getString("rules","{}"); return new JSONObject(rules!=null?rules:"{}"); } catch (Throwable e) { return new JSONObject(); } }
  /**
   * The id must be 1 to 200 characters with no control characters; otherwise Preconditions.require
   * is called with the failure message.
   */
  public static String id(JSONObject r) throws JSONException { String v=r.getString("id"); if(v.length()<1||v.length()>200||bad(v)){ Preconditions.require("Failed requirement."); return null; } return v; }
  /**
   * Same checks as id, with a 500-character limit on conditionKey.
   */
  public static String condition(JSONObject r) throws JSONException { String v=r.getString("conditionKey"); if(v.length()<1||v.length()>500||bad(v)){ Preconditions.require("Failed requirement."); return null; } return v; }
  /**
   * Flags any character below 0x20, such as tab or newline.
   */
  private static boolean bad(String s){ for(int i=0;i<s.length();i++) if(s.charAt(i)<0x20)return true; return false; }
  /**
   * For example, owner "u1" and id "r9" give "price:u1:r9", the tag every cancel and notify call
   * here uses.
   */
  public static String tag(String owner,String id){return "price:"+owner+":"+id;}
  /**
   * Does nothing before API 26. The push channel gets notification usage and sound, and the alarm
   * channel gets alarm usage and sound. Each name comes from pushChannel or alarmChannel, then
   * title, then "Price alert". Recreating an existing channel ID updates its name but keeps its
   * sound and importance.
   */
  public static void createChannels(Context c, JSONObject opts){ if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)return; for(KeyValue d:(List<KeyValue>)CollectionUtils.listOf(new KeyValue[]{new KeyValue(PUSH,Boolean.FALSE),new KeyValue(ALARM,Boolean.TRUE)})){ String id=(String)d.first; boolean alarm=(Boolean)d.second; String name=opts.optString(alarm?"alarmChannel":"pushChannel",opts.optString("title","Price alert")); AudioAttributes attrs=new AudioAttributes.Builder().setUsage(alarm?AudioAttributes.USAGE_ALARM:AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build(); NotificationManager m=notificationManager(c); ChannelSupport.prepare(); NotificationChannel ch=ChannelSupport.createChannel(id,name); ch.setSound(android.media.RingtoneManager.getDefaultUri(alarm?android.media.RingtoneManager.TYPE_ALARM:android.media.RingtoneManager.TYPE_NOTIFICATION),attrs); ChannelSupport.configure(ch); ChannelSupport.apply(ch); m.createNotificationChannel(ch);} }
  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }
}
