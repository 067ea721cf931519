// Stand-in for the Spine 2.x runtime (JSON skeleton reader), written for this project.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.esotericsoftware.spine.SkeletonData.BoneData;
import com.esotericsoftware.spine.SkeletonData.SlotData;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Reads the part of Spine's JSON skeleton format that this project uses: "bones" (name, parent, x, y,
 * rotation, scaleX, scaleY), "slots" (name, bone, color, attachment), "skins" (skin name, slot name,
 * attachment name: "region" attachments with path, x, y, scaleX, scaleY, rotation, width, height, and
 * "boundingbox" attachments with vertices; other types are skipped), "events" (by name) and
 * "animations" (by name; the duration is the latest "time" of any key, the "events" keys are kept,
 * other timelines are not). Region attachments take their region from the atlas by path, else name.
 * Positions, sizes and vertices are multiplied by the scale.
 */
public class SkeletonJson {
	private final TextureAtlas atlas;
	private float scale = 1;

	public SkeletonJson (TextureAtlas atlas) {
		this.atlas = atlas;
	}

	public void setScale (float scale) {
		this.scale = scale;
	}

	public SkeletonData readSkeletonData (FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		SkeletonData data = new SkeletonData();

		for (JsonValue map = root.getChild("bones"); map != null; map = map.next) {
			BoneData parent = null;
			String parentName = map.getString("parent", null);
			if (parentName != null) {
				parent = data.findBone(parentName);
				if (parent == null) throw new SerializationException("Parent bone not found: " + parentName);
			}
			BoneData bone = new BoneData(map.getString("name"), parent);
			bone.x = map.getFloat("x", 0) * scale;
			bone.y = map.getFloat("y", 0) * scale;
			bone.rotation = map.getFloat("rotation", 0);
			bone.scaleX = map.getFloat("scaleX", 1);
			bone.scaleY = map.getFloat("scaleY", 1);
			data.bones.add(bone);
		}

		for (JsonValue map = root.getChild("slots"); map != null; map = map.next) {
			String boneName = map.getString("bone");
			BoneData bone = data.findBone(boneName);
			if (bone == null) throw new SerializationException("Slot bone not found: " + boneName);
			SlotData slot = new SlotData(map.getString("name"), bone);
			String color = map.getString("color", null);
			if (color != null) slot.color.set(Color.valueOf(color));
			slot.attachmentName = map.getString("attachment", null);
			data.slots.add(slot);
		}

		for (JsonValue skinMap = root.getChild("skins"); skinMap != null; skinMap = skinMap.next) {
			Skin skin = new Skin(skinMap.name);
			for (JsonValue slotEntry = skinMap.child; slotEntry != null; slotEntry = slotEntry.next) {
				int slotIndex = data.findSlotIndex(slotEntry.name);
				if (slotIndex == -1) throw new SerializationException("Skin slot not found: " + slotEntry.name);
				for (JsonValue entry = slotEntry.child; entry != null; entry = entry.next) {
					Attachment attachment = readAttachment(entry, entry.name);
					if (attachment != null) skin.addAttachment(slotIndex, entry.name, attachment);
				}
			}
			data.skins.add(skin);
			if (skin.getName().equals("default")) data.defaultSkin = skin;
		}

		JsonValue eventNames = root.get("events");
		for (JsonValue map = root.getChild("animations"); map != null; map = map.next) {
			Array<Event> events = new Array<Event>();
			Array<Float> eventTimes = new Array<Float>();
			for (JsonValue key = map.getChild("events"); key != null; key = key.next) {
				String eventName = key.getString("name");
				if (eventNames == null || !eventNames.has(eventName)) throw new SerializationException("Event not found: " + eventName);
				events.add(new Event(eventName));
				eventTimes.add(key.getFloat("time", 0));
			}
			float[] times = new float[eventTimes.size];
			for (int i = 0; i < times.length; i++)
				times[i] = eventTimes.get(i);
			data.animations.add(new Animation(map.name, lastKeyTime(map), times, events.toArray(Event.class)));
		}
		return data;
	}

	private Attachment readAttachment (JsonValue map, String name) {
		name = map.getString("name", name);
		String type = map.getString("type", "region");
		if (type.equals("region")) {
			String path = map.getString("path", name);
			TextureRegion region = atlas.findRegion(path);
			if (region == null) throw new SerializationException("Region not found in atlas: " + path + " (region attachment: " + name + ")");
			RegionAttachment attachment = new RegionAttachment(name);
			attachment.setRegion(region);
			attachment.setX(map.getFloat("x", 0) * scale);
			attachment.setY(map.getFloat("y", 0) * scale);
			attachment.setScaleX(map.getFloat("scaleX", 1));
			attachment.setScaleY(map.getFloat("scaleY", 1));
			attachment.setRotation(map.getFloat("rotation", 0));
			attachment.setWidth(map.getFloat("width", region.getRegionWidth()) * scale);
			attachment.setHeight(map.getFloat("height", region.getRegionHeight()) * scale);
			attachment.updateOffset();
			return attachment;
		}
		if (type.equals("boundingbox")) {
			float[] vertices = map.require("vertices").asFloatArray();
			for (int i = 0; i < vertices.length; i++)
				vertices[i] *= scale;
			BoundingBoxAttachment attachment = new BoundingBoxAttachment(name);
			attachment.setVertices(vertices);
			return attachment;
		}
		return null;
	}

	/** The latest "time" of any key inside value. */
	private float lastKeyTime (JsonValue value) {
		float max = 0;
		for (JsonValue child = value.child; child != null; child = child.next) {
			if ("time".equals(child.name) && child.isNumber()) max = Math.max(max, child.asFloat());
			max = Math.max(max, lastKeyTime(child));
		}
		return max;
	}
}
