/*
 * Handles taps on the settings list by row position. Row 0 shares a text message, rows 1 to 3 fill
 * one shared dialog and show it, and rows 4 and 5 open store pages with a web fallback. Row 6
 * hands off to the activity's clear-history dialog. Every informational row overwrites the title
 * and body left by the previous tap.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

 /**
  * Keeps the activity used to launch intents, plus the dialog and its title and body views, all
  * fixed at construction and reused for every tap.
  */
 class SettingItemClickListener2 implements AdapterView.OnItemClickListener{ SettingItemClickListener2(SettingActivity activity,Dialog dialog,TextView titleText,TextView bodyText){this.activity=activity;this.dialog= dialog;this.titleText =titleText;this.bodyText =bodyText;}final Dialog dialog;final TextView titleText;final TextView bodyText;final SettingActivity activity;
 /**
  * Each position is tested in its own if statement and the values differ, so at most one branch
  * runs. Positions outside 0 to 6 do nothing.
  */
 @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  if (position==0){
   Intent i = new Intent(android.content.Intent.ACTION_SEND);
   i.setType("text/plain");
   i.putExtra( Intent.EXTRA_TEXT,"تیکه - کیبوردی برای ارسال تیکه های ویدیویی، استیکر و نوشته \nhttps://cafebazaar.ir/app/com.obrobex.teekeh/?l=fa");
   // Wrapping the intent in a chooser lets the user pick the receiving app instead of having a
   // default handler chosen.
   activity.startActivity(Intent.createChooser(i, "تیکه - پیشنهاد به دوستان"));
  }
  if (position==1){
   // The title goes both to the dialog and to the separate title view, so whichever one the layout
   // displays shows the same text.
   dialog.setTitle("شرایط استفاده");titleText.setText("شرایط استفاده");
   bodyText.setText("حریم خصوصی کاربران :\n"
           + "- اپلیکیشن تیکه هیچگونه دسترسی به اطلاعات شخصی کاربران نخواهد داشت." + "\n" +
           "- تاریخچه و نحوه ی استفاده کاربر از اپلیکیشن تیکه در هیچ کجا ذخیره نمی شود و غیر قابل دسترسی خواهد بود." + "\n" +
           "- اپلیکیشن تیکه هیچگاه درخواستی برای در اختیار گذاشتن اطلاعات شخصی شما نخواهد کرد." + "\n" +
           "- اپلیکیشن تیکه هیچ گاه اقدام به نصب برنامه های اضافی، مزاحم و تبلیغاتی نخواهد کرد." + "\n" +
           "- اپلیکیشن تیکه از شماره تلفن شما فقط جهت افزایش کیفیت خدمات ارائه شده در اپلیکیشن استفاده خواهد کرد و هیچگاه اطلاعات شما را در اختیار شرکت ها یا سازمان های دیگر نخواهد گذاشت. " + "\n\n" +
           "شرایط استفاده" + " :" + "\n" +
           "- سازندگان اپلیکیشن تیکه هیچگونه مسئولیتی در قبال محتوای ارائه شده توسط این اپلیکیشن و نحوه استفاده کاربران از این اپلیکیشن و سرویس نخواهند داشت." + "\n" +
           "- برای گزارش و یا ثبت شکایت از محتوای ارائه شده توسط اپلیکیشن تیکه کاربران باید از بخش 'شکایت از این تیکه' استفاده کنند." + "\n" +
           "- سازندگان تیکه هیچ گونه مسئولیتی در قبال پاسخگویی به تمامی این شکایت ها نخواهند داشت و کاربران حقی قانونی در آینده نخواهند داشت." + "\n" +
           "- با خرید بسته های داخل اپلیکیشن تیکه توسط حساب کاربری ثبت نام شده، تنها حساب کاربری ثبت شده توانایی استفاده از آن بسته را خواهد داشت و این بسته ها غیر قابل انتقال و تغییر صاحب آن خواهد بود." + "\n" +
           "- پس از خرید بسته های داخل اپلیکیشن تیکه وجه دریافت شده از کاربر جهت خریداری آن بسته خواهد بود و غیر قابل استرداد است." + "\n" +
           "- هرگونه کپی برداری از اپلیکیشن تیکه شامل نحوه کارکرد، محتوای داخل آن، بسته های ارائه شده و طراحی آن غیر قانونی است و قابل پیگرد خواهد بود." + "\n" +
           "- هرگونه کپی برداری و انتشار مجدد بسته های داخل اپلیکیشن تیکه غیر قانونی است و قابل پیگرد خواهد بود." + "\n" +
           "- هر گونه تغییرات در بسته های داخل اپلیکیشن تیکه شامل تغییر محتوا و قیمت توسط سازندگان اپلیکیشن تیکه در هر زمانی صورت خواهد گرفت و کاربر هیچ گونه حقی در قبال بسته های خریداری شده نخواهد داشت." + "\n" +
           "- سازندگان اپلیکیشن تیکه توانایی و حق تغییر و یا اضافه و حذف کردن هر قسمتی از اپلیکیشن را در هر زمانی بدون اطلاع قبلی خواهند داشت." + "\n" +
           "- حریم خصوصی و شرایط استفاده از اپلیکیشن تیکه بدون اطلاع قبلی و در هر زمان قابل تغییر خواهد بود." + "\n" +
           "- با استفاده از اپلیکیشن تیکه شما با تمامی موارد ذکر شده در بالا موافقت می کنید." + "\n" +
           "- محتوای بسته های اپلیکیشن تیکه دارای حق کپی رایت نمی باشد.");
   // The dialog is shown only after both texts are set, so it opens with this row's content rather
   // than the previous row's.
   dialog.show();
  }

  if (position==2){
   dialog.setTitle("منابع");titleText.setText("منابع");
   bodyText.setText(" http://tvnasim.ir/khandevane\n" +
           " http://www.khabaronline.ir\n" +
           " http://www.aparat.com\n" +
           " http://www.telewebion.com\n" +
           " http://bisphone.com\n" +
           " http://qonshu.ir\n" +
           " https://telegram.org\n" +
           " http://kalakamuz.ir\n" +
           " http://www.asriran.com");
   dialog.show();
  }
  if (position==3){
   dialog.setTitle("تغییرات اخیر");titleText.setText("تغییرات اخیر");
   bodyText.setText(
           "نسخه ۱.۲\n" +
           " اضافه شدن كلیدهای همزه و کشیده\n" +
           " رفع برخی اشكالات"
   );
   dialog.show();
  }
  if (position==4){
   // The intent targets the store app's package directly. If that app is not installed,
   // startActivity throws and the catch opens the same page in a browser instead.
   Intent intent = new Intent(Intent.ACTION_EDIT);intent.setData(Uri.parse("bazaar://details?id=com.obrobex.teekeh"));intent.setPackage("com.farsitel.bazaar");
   File file = new File(SettingActivity.dataFolder,"/main_score");
   try {
    // The score file gets "5" before the store is launched. If the write fails, the store app is
    // skipped and control goes straight to the web fallback.
    FileUtils.writeFile(file,"5");
     activity.startActivity(intent);}
   catch (Exception e){
     // The fallback address is built from the running package name, so it points at this app's own
     // store page.
     activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + activity.getApplicationContext().getPackageName())));}
  }
  if (position==5){
   Intent intent = new Intent(Intent.ACTION_VIEW);intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=exampledev"));intent.setPackage("com.farsitel.bazaar");
    try {
     // Unlike row 4, nothing is written before launching, so only a failure to start the store app
     // triggers the browser fallback.
     activity.startActivity(intent);
    }
    catch (Exception e){
     activity.startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("https://cafebazaar.ir/developer/exampledev/")));
    }
  }
  if (position==6){
   activity.showClearHistoryDialog();
  }
 }
}
