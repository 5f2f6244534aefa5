/*
 * Collects media attributes in public untyped fields, filled through setters that take
 * CharSequence or Integer and store the value as given. setThumbnail alone applies a rule: it
 * pairs the image bytes with a type number and uses that pair to decide whether a new image
 * replaces the stored one.
 */
package app.ui.binding;

import bluetooth.FlagUtils;

import binding.VehicleView;

public final class MediaInfo implements VehicleView {
   public Object authorName;
   public Object title;
   public Object header;
   public Object priority;
   public Object count;
   public Object description;
   public Object summary;
   public Object icon;
   public Object badge;
   public Object footer;
   public Object author;
   public Object duration;
   public Object thumbnail;
   public Object rating;
   public Object genre;
   public Object published;
   public Object thumbnailSize;
   public Object hint;
   public Object tooltip;
   public Object edition;
   public Object quality;
   public Object year;
   public Object extra;
   public Object dateLabel;
   public Object isbn;
   public Object height;
   public Object subtitle;
   public Object publisher;
   public Object width;
   public Object note;
   public Object language;
   public Object label;
   public Object position;

   // Keeps a stored image of type 3 unless the new image is of type 3 as well.
   public void setThumbnail(int dataType, byte[] data) {
      // Stores when no image is held yet, when the FlagUtils.areEqual check of dataType against 3
      // passes, or when that check of the stored type against 3 fails. While thumbnail is null the
      // first clause short-circuits, so the cast of thumbnailSize is skipped.
      if ((byte[])this.thumbnail == null || FlagUtils.areEqual(dataType, 3) || !FlagUtils.areEqual((Integer)this.thumbnailSize, 3)) {
         // clone copies the array, so later writes to the caller's array leave the stored image
         // unchanged; a null data throws NullPointerException here.
         this.thumbnail = (byte[])data.clone();
         // The int is boxed to Integer, the type the condition's cast expects on the next call.
         this.thumbnailSize = dataType;
      }

   }

   /**
    * Like the setters below, this stores the argument as given, null included.
    */
   public void setSummary(CharSequence summary) {
      this.summary = summary;
   }

   public void setLabel(CharSequence label) {
      this.label = label;
   }

   public void setSubtitle(CharSequence subtitle) {
      this.subtitle = subtitle;
   }

   public void setHint(CharSequence hint) {
      this.hint = hint;
   }

   public void setTooltip(CharSequence tooltip) {
      this.tooltip = tooltip;
   }

   public void setRating(Integer rating) {
      this.rating = rating;
   }

   public void setCount(Integer count) {
      this.count = count;
   }

   public void setPosition(Integer position) {
      this.position = position;
   }

   public void setWidth(Integer width) {
      this.width = width;
   }

   public void setHeight(Integer height) {
      this.height = height;
   }

   public void setDuration(Integer duration) {
      this.duration = duration;
   }

   public void setTitle(CharSequence title) {
      this.title = title;
   }

   public void setPriority(Integer priority) {
      this.priority = priority;
   }

   public void setQuality(Integer quality) {
      this.quality = quality;
   }

   public void setNote(CharSequence note) {
      this.note = note;
   }
}
