/*
 * Converts runner game data to and from flat delimited strings. Every decoder cuts text with
 * split, nesting separators: '#' between header fields, '&' between top-level groups, '@' between
 * entries, and '_' or '.' between fields. Fields are read by position, so each encoder's field
 * order must match its decoder. Decoders fill freshly constructed objects, so absent fields keep
 * those defaults, and most numeric fields throw NumberFormatException when malformed.
 */
package com.me.runner.codec;

import com.badlogic.gdx.utils.Array;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.ItemData;
import com.me.runner.popup.ScoreRecord;

import java.util.Vector;

public final class LevelCodec
{
	/**
	 * Consecutive separators give empty parts, but a trailing separator adds none because start
	 * then equals the length. Example: "a, ,b," with ',' gives ["a","","b"], and empty text gives
	 * an empty vector.
	 */
	public static Vector<Object> split(String text , char separator)
	{
		Vector<Object> parts = new Vector<Object>();
		int start = 0;
		int index = text.indexOf(separator);

		while ( index >= 0 )
		{
			parts.addElement( text.substring(start, index).trim() );

			start = index + 1;
			index = text.indexOf(separator, start);
		}

		if ( start < text.length() )
		{
			parts.addElement( text.substring(start).trim() );
		}

		return parts;
	}
	
	// Like split, but the last part starts with the separator that precedes it.
	public static Vector<Object> splitTrailing(String text , char separator)
	{
		Vector<Object> parts = new Vector<Object>();
		int start = 0;

		for ( int index = text.indexOf(separator) ; index >= 0 ; index = text.indexOf(separator, start) )
		{
			parts.addElement( text.substring(start, index).trim() );

			start = index + 1;
		}

		// Steps back onto the last separator found. For example, "a_b_c" with '_' gives
		// ["a","b","_c"].
		start--;

		if ( start < text.length() )
		{
			parts.addElement( text.substring(start).trim() );
		}

		return parts;
	}

	/**
	 * Primary values are joined by '&', and the secondary values follow the first one as '@' plus
	 * '_'-joined numbers. Defaults encode as "0@0_1_1_1_1&1&1".
	 */
	public static String encodeTable(SegmentCounts counts)
	{
		String result = "";
		int[] primary = counts.getPrimary();

		for ( int i = 0 ; i < primary.length ; i++ )
		{
			if ( i != 0 )
			{
				result = result + '&';
			}

			result += primary[i];

			{
				switch ( i )
				{
				case 0:
					{
						int[] secondary = counts.getSecondary();
						for ( int j = 0 ; j < secondary.length ; j++ )
						{
							result = ( j == 0 ? (result + '@') : (result + '_') ) + secondary[j];
						}
					} break;
				}
			}
		}

		return result;
	}

	/**
	 * The i-th '&' group sets primary[i], and any group's '@' part sets secondary by position.
	 * More groups or values than the arrays hold throw ArrayIndexOutOfBoundsException.
	 */
	public static SegmentCounts decodeTable(String text)
	{
		SegmentCounts counts = new SegmentCounts();
		Vector<Object> tables = split(text, '&');

		for ( int i = 0 ; i < tables.size() ; i++ )
		{
			Vector<Object> fields = split( (String)tables.elementAt(i) , '@');
			for ( int j = 0 ; j < fields.size() ; j++ )
			{
				String field = (String)fields.elementAt(j);

				switch ( j )
				{
				case 0:
					{
						counts.setPrimary(i, Integer.parseInt(field));
					} break;
				case 1:
					{
						Vector<Object> values = split(field, '_');
						for ( int k = 0 ; k < values.size() ; k++ )
						{
							counts.setSecondary(k, Integer.parseInt( (String)values.elementAt(k) ));
						}
					} break;
				}
			}
		}

		return counts;
	}




	public static Array<Array<PlayerInfo>> decodeRows(String text)
	{
		Array<Array<PlayerInfo>> rows = new Array<Array<PlayerInfo>>();
		Vector<Object> rowStrings = split(text, '&');
		String rowString;

		// Text with fewer than five rows, including empty text, gets exactly one default row
		// appended, so two input rows decode to three.
		if ( rowStrings.size() < 5 )
		{

			rowStrings.addElement("1_0_0_0_0@2_1_0_0_0@3_1_0_0_0@4_1_0_0_0@5_1_0_0_0@6_1_0_0_0@7_1_0_0_0@8_1_0_0_0@9_1_0_0_0@10_1_0_0_0@11_1_0_0_0@12_1_0_0_0@13_1_0_0_0@14_1_0_0_0@15_1_0_0_0");
		}

		for ( int i = 0 ; i < rowStrings.size() ; i++ )
		{
			rowString = (String)rowStrings.elementAt(i);
			final Array<PlayerInfo> row = new Array<PlayerInfo>();
			Vector<Object> entries = split(rowString, '@');

			PlayerInfo player;
			// Fields go by position to name, music flag, level, avatar and score as raw strings.
			// Extra fields are ignored.
			for ( int j = 0 ; j < entries.size() ; j++ )
			{
				player = new PlayerInfo();
				Vector<Object> values = split( (String)entries.elementAt(j) , '_');

				for ( int k = 0 ; k < values.size() ; k++ )
				{
					String value = (String) values.elementAt(k);

					{
						switch ( k )
						{
						case 0:
							{
								player.setName(value);
							} break;
						case 1:
							{	
								
								player.setMusicOn(value);
							} break;
						case 2:
							{
								player.setLevel(value);
							} break;
						case 3:
							{
								player.setAvatar(value);
							} break;
						case 4:
							{
								player.setScore(value);
							} break;
						}
					}
				}

				row.add(player);
			}

			rows.add(row);
		}

		return rows;
	}
	
	/**
	 * This is the mirror of decodeRows, with the music flag written as 1 or 0. Field values must
	 * not contain '&', '@' or '_', or they shift when decoded.
	 */
	public static String encodeRows(Array<Array<PlayerInfo>> local_other_players_info)
	{
		String result = "";

		for ( int i = 0 ; i < local_other_players_info.size ; i++ )
		{
			Array row = (Array)local_other_players_info.get(i);

			result = ( i == 0 ) ? (result) : (result + '&');

			for ( int j = 0 ; j < row.size ; j++ )
			{
				PlayerInfo player = (PlayerInfo)row.get(j);

				result = ( j == 0 ) ? (result) : (result + '@');

				result = result + player.getName() + '_' + (player.isMusicOn() ? "1" : "0") + '_' + player.getLevel() + '_' + player.getAvatar() + '_' + player.getScore();
			}
		}

		return result;
	}

	
	/**
	 * Fields 0 to 13 are read by position, and any later ones are ignored.
	 */
	public static RunnerConfig decodeHeader(String script)
	{
		RunnerConfig config = new RunnerConfig();
		Vector<Object> fields = split(script, '#');

		for ( int i = 0 ; i < fields.size() ; i++ )
		{
			String field = (String)fields.elementAt(i);

			switch ( i )
			{
			case 0:
			{
				config.setStage(Integer.parseInt(field));
				break;
			}
			case 1:
			{
				config.setLives(Integer.parseInt(field));
				break;
			}
			case 2:
			{
				config.setSpeed( Integer.parseInt(field));
				break;
			}
			case 3:
			{
				config.setGold(Integer.parseInt(field));
				break;
			}
			case 4:
			{
				config.setCombo(Integer.parseInt(field));
				break;
			}
			case 5:
			{
				config.setShield(Integer.parseInt(field));
				break;
			}
			case 6:
			{
				config.setMagnet(Integer.parseInt(field));
				break;
			}
			case 7:
			{
				config.setRank(Integer.parseInt(field));
				break;
			}
			case 8:
			{
				// This updates the shared static GameController.counterA, so other readers of it
				// see the change. An integer goes to split, and if parsing or split throws, the
				// raw text goes to parse instead. The bonus stored is counterA's string form
				// afterwards.
				try
				{
					GameController.counterA.split( Integer.parseInt(field) );
				}
				catch (Exception e)
				{
					GameController.counterA.parse(field);
				}

				config.setBonus( GameController.counterA.toString() );
				break;
			}
			case 9:
			{
				config.setTries(Integer.parseInt(field));
				break;
			}
			case 10:
			{
				// For example, "0_5&3_9" gives ranges 0 to 5 and 3 to 9. A slot with one number
				// sets only its min.
				Vector<Object> slotStrings = split(field, '&');
				Range[] slots = new Range[slotStrings.size()];

				for ( int j = 0 ; j < slotStrings.size() ; j++ )
				{
					Vector<Object> bounds = split( (String)slotStrings.elementAt(j) , '_');
					slots[j] = new Range();

					for ( int k = 0 ; k < bounds.size() ; k++ )
					{
						String bound = (String)bounds.elementAt(k);

						switch ( k )
						{
						case 0:
						{
							slots[j].setMin(Integer.parseInt(bound));
							break;
						}
						case 1:
						{
							slots[j].setMax(Integer.parseInt(bound));
							break;
						}
						}
					}
				}

				config.setSlots(slots);
				break;
			}
			case 11:
			{
				config.rowCount = Integer.parseInt(field);
				break;
			}
			case 12:
			{
				config.tileCount = Integer.parseInt(field);
				break;
			}
			case 13:
			{
				config.colCount = Integer.parseInt(field);
				break;
			}
			}
		}

		return config;
	}

	/**
	 * A null title, subtitle or icon path is written as the text "null" through string
	 * concatenation.
	 */
	public static String encodeSpecs(Array<ItemData> group)
	{
		String result = "";

		for ( int i = 0 ; i < group.size ; i++ )
		{
			ItemData item = (ItemData)group.get(i);

			result = ( i == 0 ) ? (result) : (result + '@');

			result = result + item.detail + '_' + item.title + '_' + item.subtitle + '_' + item.iconPath + '_' + item.checked;
		}

		return result;
	}

	public static Array<ItemData> decodeSpecs(String rows_info)
	{
		Array<ItemData> items = new Array<ItemData>();
		Vector<Object> entries = split(rows_info, '@');

		for ( int i = 0 ; i < entries.size() ; i++ )
		{
			String entry = (String)entries.elementAt(i);
			ItemData item = new ItemData();
			Vector<Object> values = split(entry, '_');

			for ( int j = 0 ; j < values.size() ; j++ )
			{
				String value = (String)values.elementAt(j);

				switch ( j )
				{
				case 0:
					{
						// Only title, subtitle and iconPath turn the text "null" back into null,
						// so detail keeps it as a literal string.
						item.detail = value;
					} break;
				case 1:
					{
						item.title = value.equals("null") ? null : value;
					} break;
				case 2:
					{
						item.subtitle = value.equals("null") ? null : value;
					} break;
				case 3:
					{
						item.iconPath = value.equals("null") ? null : value;
					} break;
				case 4:
					{
						// A value other than exactly "true" or "false" leaves checked as ItemData
						// set it.
						if ( value.equals("false") )
						{
							item.checked = false;
						}
						else if ( value.equals("true") )
						{
							item.checked = true;
						}
					} break;
				}
			}

			items.add(item);
		}

		return items;
	}

	public static String encodeRefs(Array<ScoreRecord> score_records)
	{
		String result = "";

		// decodeRefs reads "0" back as one record with level 0, not as an empty list.
		if ( score_records.size == 0 )
		{
			result = "0";
		}
		else
		{
			for ( int i = 0 ; i < score_records.size ; i++ )
			{
				ScoreRecord record = (ScoreRecord)score_records.get(i);

				result = ( i == 0 ) ? (result) : (result + '@');
				result = result + record.level + '.' + record.avatar + '.' + record.id;
			}
		}

		return result;
	}

	
	/**
	 * Each '@' entry splits on '.' into level, avatar and id, and empty text yields an empty
	 * array.
	 */
	public static Array<ScoreRecord> decodeRefs(String revising_nearby_refs)
	{
		Array<ScoreRecord> records = new Array<ScoreRecord>();
		Vector<Object> entries = split(revising_nearby_refs, '@');

		for ( int i = 0 ; i < entries.size() ; i++ )
		{
			String entry = (String)entries.elementAt(i);
			ScoreRecord record = new ScoreRecord();
			Vector<Object> values = split(entry, '.');

			for ( int j = 0 ; j < values.size() ; j++ )
			{
				String value = (String)values.elementAt(j);
				switch ( j )
				{
				case 0:
					{
						record.level = Integer.parseInt(value);
						break;
					}
				case 1:
					{
						record.avatar = Integer.parseInt(value);
						break;
					}
				case 2:
					{
						record.id = Integer.parseInt(value);

						break;
					}
				}
			}

			records.add(record);
		}

		return records;
	}


	
}
